<%@ page import="com.dranetor.viewer.beans.AnswerBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Answer</title></head>
<body>
<% AnswerBean bean = new AnswerBean(); %>
<h1>Answer: <%= h(bean.getAnswerName(element)) %></h1>
<p>Reference number: <%= bean.getAnswerRN(element) %></p>
<p>Percent: <%= bean.getAnswerPercent(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
