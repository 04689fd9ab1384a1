<%@ page import="com.dranetor.viewer.beans.PolicyBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Policy</title></head>
<body>
<% PolicyBean bean = new PolicyBean(); %>
<h1>Policy: <%= h(bean.getPolicyName(element)) %></h1>
<p><%= bean.getPolicyDescription(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
