<%@ page import="com.dranetor.viewer.beans.PipTreeBean" %>
<%@ include file="begin.jspf" %>
<%
    TreeBean tree = new PipTreeBean();
    String title = "PIPs";
%>
<%@ include file="tree.jspf" %>
<%@ include file="end.jspf" %>
