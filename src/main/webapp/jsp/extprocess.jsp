<%@ page import="com.dranetor.viewer.beans.ExternalProcessBean,com.dranetor.viewer.beans.Duration" %>
<%@ include file="element.jspf" %>
<html>
<head><title>External process</title></head>
<body>
<% ExternalProcessBean bean = new ExternalProcessBean(); Duration elapsed = bean.getEPelapsedDur(element); %>
<h1>External process: <%= h(bean.getEPName(element)) %></h1>
<p>Reference number: <%= bean.getEPRN(element) %></p>
<p>External entity: <%= h(bean.getEPEE(element)) %></p>
<p>Elapsed duration: <%= elapsed.dur %> <%= h(elapsed.durUnit) %></p>
<h3>Description</h3>
<p><%= bean.getEPDesc(element) %></p>
</body>
</html>
<%@ include file="end.jspf" %>
