<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<%-- Shows a user; saving stores it again, with the password typed here or else the stored one. --%>
<html>
<head><title>Visualizar usuário</title></head>
<body>
<h1>Visualizar usuário (genérico)</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/visualizarUsuarioExecute">
	<p>Nome: <bean:write name="manterUsuarioForm" property="usuario"/></p>
	<p>Login: <bean:write name="manterUsuarioForm" property="login"/></p>
	<p>Grupo: <bean:write name="manterUsuarioForm" property="grupoUsuario"/></p>
	<p>Senha: <html:password property="senha" redisplay="false"/></p>
	<html:submit value="Gravar"/> <html:cancel value="Voltar"/>
</html:form>
</body>
</html>
