<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<%-- Confirmation of the deletion of the ticked users, shared by both modules. --%>
<html>
<head><title>Excluir usuários</title></head>
<body>
<h1>Excluir usuários</h1>
<p>Confirma a exclusão dos usuários abaixo?</p>
<ul>
<logic:iterate id="bean" name="consultarUsuarioForm" property="resultado">
	<logic:equal name="bean" property="selecionado" value="true"><li><bean:write name="bean" property="usuario"/></li></logic:equal>
</logic:iterate>
</ul>
<html:form action="/excluirUsuarioExecute">
	<html:submit value="Confirmar"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
