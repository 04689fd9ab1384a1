<%@ page import="com.dranetor.viewer.beans.AnnotationBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Annotation</title></head>
<body>
<% AnnotationBean bean = new AnnotationBean(); %>
<h1>Annotation</h1>
<p><%= h(bean.getAnnotString(element)) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
