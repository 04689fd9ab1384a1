<%@ page import="com.dranetor.runtime.model.MultiInstance" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Multiple instance</title></head>
<body>
<% MultiInstance mi = (MultiInstance) element; %>
<h1>Multiple instance: <%= h(mi.getName()) %></h1>
<p>Replication: <%= mi.getReplication() %></p>
</body>
</html>
<%@ include file="end.jspf" %>
