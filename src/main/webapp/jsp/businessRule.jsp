<%@ page import="com.dranetor.viewer.beans.BusinessRuleBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Business rule</title></head>
<body>
<% BusinessRuleBean bean = new BusinessRuleBean(); %>
<h1>Business rule: <%= h(bean.getBRName(element)) %></h1>
<p><%= bean.getBRDesc(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
