<%@ page import="com.dranetor.runtime.model.Decision" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Decision</title></head>
<body>
<h1>Decision: <%= h(((Decision) element).getName()) %></h1>
</body>
</html>
<%@ include file="end.jspf" %>
