<%@ page import="com.dranetor.viewer.beans.FunctionBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Function</title></head>
<body>
<% FunctionBean bean = new FunctionBean(); %>
<h1>Function <%= h(bean.getParentValues(element)) %>: <%= h(bean.getName(element)) %></h1>
<p><%= bean.getDescription(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
