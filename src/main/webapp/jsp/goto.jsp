<%@ page import="com.dranetor.runtime.model.Goto" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Goto</title></head>
<body>
<% Goto aGoto = (Goto) element; %>
<h1>Goto: <%= h(aGoto.getName()) %></h1>
<p>Label: <%= aGoto.getLabel() == null ? "None" : h(aGoto.getLabel().getName()) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
