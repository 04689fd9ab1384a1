<%@ page import="com.dranetor.viewer.beans.RoleInteractionBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Role interaction</title></head>
<body>
<% RoleInteractionBean bean = new RoleInteractionBean(); %>
<h1>Role interaction: <%= h(bean.getName(element)) %></h1>
<p>Reference number: <%= bean.getRN(element) %></p>
<h3>Description</h3>
<p><%= bean.getDesc(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
