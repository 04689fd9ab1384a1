<%@ page import="com.dranetor.viewer.beans.PhiBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Phi</title></head>
<body>
<% PhiBean bean = new PhiBean(); %>
<h1>Phi: <%= h(bean.getPhiName(element)) %></h1>
<p>Abbreviation: <%= h(bean.getPhiAbbrev(element)) %></p>
<p>State: <%= h(bean.getPhiState(element)) %></p>
<p>Type: <%= h(bean.getPhiType(element)) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
