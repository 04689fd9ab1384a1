<%@ page import="com.dranetor.viewer.beans.TaskBean,com.dranetor.viewer.beans.Duration" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Task</title></head>
<body>
<% TaskBean bean = new TaskBean(); Duration elapsed = bean.getElapsedDur(element); Duration working = bean.getWorkingDur(element); %>
<h1>Task: <%= h(bean.getName(element)) %></h1>
<p>Reference number: <%= bean.getRefNo(element) %></p>
<p>Process: <%= h(bean.getPOwner(element)) %></p>
<p>Organization unit: <%= h(bean.getOrgUnit(element)) %></p>
<p>Elapsed duration: <%= elapsed.dur %> <%= h(elapsed.durUnit) %></p>
<p>Working duration: <%= working.dur %> <%= h(working.durUnit) %></p>
<h3>Description</h3>
<p><%= h(bean.getDesc(element)) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
