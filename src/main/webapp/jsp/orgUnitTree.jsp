<%@ page import="com.dranetor.viewer.beans.OrgUnitTreeBean" %>
<%@ include file="begin.jspf" %>
<%
    TreeBean tree = new OrgUnitTreeBean();
    String title = "Organization units";
%>
<%@ include file="tree.jspf" %>
<%@ include file="end.jspf" %>
