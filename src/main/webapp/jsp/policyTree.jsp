<%@ page import="com.dranetor.viewer.beans.PolicyTreeBean" %>
<%@ include file="begin.jspf" %>
<%
    TreeBean tree = new PolicyTreeBean();
    String title = "Functions and policies";
%>
<%@ include file="tree.jspf" %>
<%@ include file="end.jspf" %>
