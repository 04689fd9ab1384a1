<%@ page import="com.dranetor.viewer.beans.ExternalEntityBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>External entity</title></head>
<body>
<% ExternalEntityBean bean = new ExternalEntityBean(); %>
<h1>External entity: <%= h(bean.getEEName(element)) %></h1>
<p>Reference number: <%= bean.getEERN(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
