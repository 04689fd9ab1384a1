<%@ page import="com.dranetor.viewer.beans.OrgUnitBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Organization unit</title></head>
<body>
<% OrgUnitBean bean = new OrgUnitBean(); String[] employees = bean.getEmployeesIDandNames(element); %>
<h1>Organization unit: <%= h(bean.getOrgUnitName(element)) %></h1>
<h3>Employees</h3>
<% if (employees.length == 0) { %><p>None</p><% } %>
<% for (int i = 0; i < employees.length; i++) { %><%= h(employees[i]) %><br>
<% } %>
</body>
</html>
<%@ include file="end.jspf" %>
