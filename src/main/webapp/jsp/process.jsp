<%@ page import="com.dranetor.viewer.beans.ProcessBean" %>
<%@ include file="element.jspf" %>
<html>
<head><title>Process</title></head>
<body>
<% ProcessBean bean = new ProcessBean(); %>
<h1>Process: <%= h(((com.dranetor.runtime.model.Process) element).getName()) %></h1>
<applet code="com.dranetor.viewer.diagram.DiagramApplet" archive="/Publisher/servlet/viewer/applets/diagram.jar" name="diagram" width="100%" height="100%">
<param name="data" value="<%= bean.getProcessAppletData(element) %>">
</applet>
</body>
</html>
<%@ include file="end.jspf" %>
