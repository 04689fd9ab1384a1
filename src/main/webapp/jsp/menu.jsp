<%-- The trees of the chosen organization, opened in the tree frame of selectOrg.jsp; the uid
     keeps a browser from showing a tree from its cache. --%>
<%@ page import="com.dranetor.viewer.beans.MenuBean" %>
<% String uid = new MenuBean().getUID(); %>
<html>
<head><title>Menu</title></head>
<body>
<a href="processTree.jsp?uid=<%= uid %>" target="tree">Processes</a> |
<a href="pipTree.jsp?uid=<%= uid %>" target="tree">PIPs</a> |
<a href="functionTree.jsp?uid=<%= uid %>" target="tree">Functions</a> |
<a href="policyTree.jsp?uid=<%= uid %>" target="tree">Policies</a> |
<a href="orgUnitTree.jsp?uid=<%= uid %>" target="tree">Organization units</a> |
<a href="forumTree.jsp?uid=<%= uid %>" target="tree">Forums</a> |
<a href="selectOrg.jsp" target="_top">Organizations</a>
</body>
</html>
