<%@ page import="com.dranetor.viewer.beans.ProcedureBean" %>
<%@ include file="element.jspf" %>
<%
  ProcedureBean bean = new ProcedureBean();
  ProcedureBean.RefrenceRecord[] references = bean.getRefTable(element);
  ProcedureBean.BznsRuleRecord[] rules = bean.getBznsRuleTable(element);
  ProcedureBean.ProcRecord[] processes = bean.getProcTable(element);
  ProcedureBean.Step[] steps = bean.getStepTable(element);
  String[] inputs = bean.getProcInput(element);
  String[] outputs = bean.getProcOutput(element);
%>
<html>
<head><title>Procedure</title></head>
<body>
<h1>Procedure <%= h(bean.getParentValues(element)) %>: <%= h(bean.getProcedureName(element)) %></h1>
<p>Version: <%= h(bean.getProcedureVersion(element)) %></p>
<p>Created: <%= bean.getProcedureCreationDate(element) %></p>
<p>Revised: <%= bean.getProcedureRevisionDate(element) %></p>
<p>State: <%= bean.getProcedureState(element) %></p>
<p>Responsible: <%= h(bean.getProcedureResp(element)) %></p>
<h3>Description</h3>
<p><%= bean.getProcedureDesc(element) %></p>
<h3>When to use</h3>
<p><%= bean.getWhenToUse(element) %></p>
<h3>Need to know</h3>
<p><%= bean.getNeedToKnow(element) %></p>
<h3>Users</h3>
<p><%= bean.getUsers(element) %></p>
<h3>Referenced procedures</h3>
<table border="1">
<% for (int i = 0; i < references.length; i++) { %>
<tr><td><%= references[i].index %></td><td><%= h(references[i].no) %></td>
<td><a href="procedure.jsp?id=<%= references[i].id %>"><%= h(references[i].name) %></a></td></tr>
<% } %>
</table>
<h3>Business rules</h3>
<table border="1">
<% for (int i = 0; i < rules.length; i++) { %>
<tr><td><%= h(rules[i].code) %></td><td><a href="businessRule.jsp?id=<%= rules[i].id %>"><%= h(rules[i].name) %></a></td>
<td><%= h(rules[i].type) %></td><td><%= rules[i].desc %></td></tr>
<% } %>
</table>
<h3>Primary process</h3>
<% if (bean.hasPrimaryProcess(element)) { %>
<p><a href="process.jsp?id=<%= bean.getPrimaryProcessID(element) %>"><%= h(bean.getPrimaryProcessName(element)) %></a></p>
<p><%= bean.getPrimaryProcessDescription(element) %></p>
<% } else { %>
<p><%= bean.getPrimaryProcessName(element) %></p>
<% } %>
<h3>Inputs</h3>
<% for (int i = 0; inputs != null && i < inputs.length; i++) { %><%= h(inputs[i]) %><br>
<% } %>
<h3>Outputs</h3>
<% for (int i = 0; outputs != null && i < outputs.length; i++) { %><%= h(outputs[i]) %><br>
<% } %>
<h3>Steps</h3>
<table border="1">
<tr><th>No.</th><th>Name</th><th>Type</th><th>Next</th><th>Description</th></tr>
<% for (int i = 0; i < steps.length; i++) { %>
<tr><td><%= h(steps[i].no) %></td><td><%= h(steps[i].name) %></td><td><%= steps[i].type %></td>
<td><%= steps[i].next %></td><td><%= steps[i].desc %></td></tr>
<% } %>
</table>
<h3>Other processes</h3>
<table border="1">
<% for (int i = 0; i < processes.length; i++) { %>
<tr><td><%= processes[i].index %></td><td><%= h(processes[i].name) %></td><td><%= processes[i].desc %></td></tr>
<% } %>
</table>
</body>
</html>
<%@ include file="end.jspf" %>
