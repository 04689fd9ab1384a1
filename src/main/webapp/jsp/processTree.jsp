<%@ page import="com.dranetor.viewer.beans.ProcessTreeBean" %>
<%@ include file="begin.jspf" %>
<%
    TreeBean tree = new ProcessTreeBean();
    String title = "Processes";
%>
<%@ include file="tree.jspf" %>
<%@ include file="end.jspf" %>
