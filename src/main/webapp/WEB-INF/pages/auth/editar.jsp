<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Editar usuário</title></head>
<body>
<h1>Editar usuário (genérico)</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/editarUsuarioExecute">
	<p>Nome: <html:text property="usuario"/></p>
	<p>Login: <html:text property="login"/></p>
	<p>Senha: <html:password property="senha" redisplay="false"/></p>
	<p>Grupo: <html:text property="grupoUsuario"/></p>
	<html:submit value="Gravar"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
