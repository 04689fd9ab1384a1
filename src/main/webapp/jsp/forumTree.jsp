<%@ page import="com.dranetor.viewer.beans.ForumTreeBean" %>
<%@ include file="begin.jspf" %>
<%
    TreeBean tree = new ForumTreeBean();
    String title = "Forums";
%>
<%@ include file="tree.jspf" %>
<%@ include file="end.jspf" %>
