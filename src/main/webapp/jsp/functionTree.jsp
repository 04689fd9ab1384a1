<%@ page import="com.dranetor.viewer.beans.FunctionTreeBean" %>
<%@ include file="begin.jspf" %>
<%
    TreeBean tree = new FunctionTreeBean();
    String title = "Functions and procedures";
%>
<%@ include file="tree.jspf" %>
<%@ include file="end.jspf" %>
