<%-- Administration of the organizations (administrators only): list, add and delete them
     through the ViewerBean that the AuthenticationServlet keeps in the session. --%>
<%@ page import="com.dranetor.viewer.beans.ViewerBean" %>
<%@ include file="escape.jspf" %>
<%
  ViewerBean vBean = (ViewerBean) session.getAttribute("vBean");
  if (session.getAttribute("AdminSession") == null || vBean == null)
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
  String postType = request.getParameter("postType");
  if ("add".equals(postType))
  {
    String orgFile = request.getParameter("orgFile");
    String name = request.getParameter("DescriptiveName");
    if (orgFile == null || orgFile.trim().length() == 0 || name == null || name.trim().length() == 0)
      message = "Organization file and Descriptive Name are needed";
    else if (vBean.orgsContain(name.trim()))
      message = "Descriptive Name already used";
    else
    {
      Throwable e = vBean.addOrg(orgFile.trim(), name.trim());
      message = e == null ? "Added " + name.trim() : "Could not add " + name.trim() + ": " + e;
    }
  }
  else if ("delete".equals(postType))
  {
    String[] names = request.getParameterValues("Del");
    if (names == null)
      message = "No Selection";
    else
    {
      vBean.deleteOrgs(names);
      message = "Deleted " + names.length;
    }
  }
  String[] orgNames = vBean.getOrgNames();
%>
<html>
<head><title>Administration</title></head>
<body>
<h1>Organizations</h1>
<% if (message != null) { %><p><b><%= h(message) %></b></p><% } %>
<form method="post" action="vadmin.jsp">
<input type="hidden" name="postType" value="delete">
<% if (orgNames.length == 0) { %><p>No organizations</p><% } %>
<% for (int i = 0; i < orgNames.length; i++) { %>
<input type="checkbox" name="Del" value="<%= h(orgNames[i]) %>"> <%= h(orgNames[i]) %><br>
<% } %>
<p><input type="submit" value="Delete"></p>
</form>
<h2>Add an organization</h2>
<form method="post" action="vadmin.jsp">
<input type="hidden" name="postType" value="add">
<p>Organization file (.org) on the server: <input type="text" name="orgFile" size="60"></p>
<p>Descriptive Name: <input type="text" name="DescriptiveName"></p>
<p><input type="submit" value="Add"></p>
</form>
<p><a href="selectOrg.jsp">Browse an organization</a></p>
</body>
</html>
