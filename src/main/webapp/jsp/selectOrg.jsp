<%-- Choosing an organization: its database is opened in a ViewerSession kept in the session,
     then the menu, the tree and the ContentPane frame show it. --%>
<%@ page import="com.dranetor.viewer.ViewerSession,com.dranetor.viewer.beans.ViewerBean" %>
<%@ include file="escape.jspf" %>
<%
  ViewerBean vBean = (ViewerBean) session.getAttribute("vBean");
  if (vBean == null || (session.getAttribute("NormalSession") == null && session.getAttribute("AdminSession") == null))
  {
%>
<html><head><title>Error</title></head><body>
<h1>Unauthorized</h1>
<h3>Unauthorized login. Please check user name and password.</h3>
</body></html>
<%
    return;
  }
  String message = null;
  String selected = request.getParameter("OrgList");
  if (selected != null)
  {
    String databaseName = vBean.getDatabaseName(selected);
    if (databaseName == null)
      message = "No organization named " + selected;
    else
    {
      ViewerSession viewerSession = new ViewerSession(true);
      viewerSession.setDatabaseName(databaseName);
      session.setAttribute("ViewerSession", viewerSession);
    }
    if (message == null)
    {
%>
<html>
<head><title><%= h(selected) %></title></head>
<frameset cols="30%,70%">
  <frameset rows="60,*">
    <frame src="menu.jsp" name="menu">
    <frame src="processTree.jsp" name="tree">
  </frameset>
  <frame name="ContentPane">
</frameset>
</html>
<%
      return;
    }
  }
  String[] orgNames = vBean.getOrgNames();
%>
<html>
<head><title>Organizations</title></head>
<body>
<h1>Choose an organization</h1>
<% if (message != null) { %><p><b><%= h(message) %></b></p><% } %>
<% if (orgNames.length == 0) { %>
<p>No organizations</p>
<% } else { %>
<form method="post" action="selectOrg.jsp">
<input type="hidden" name="postType" value="OrgSelected">
<select name="OrgList">
<% for (int i = 0; i < orgNames.length; i++) { %>
<option value="<%= h(orgNames[i]) %>"><%= h(orgNames[i]) %></option>
<% } %>
</select>
<input type="submit" value="Open">
</form>
<% } %>
</body>
</html>
