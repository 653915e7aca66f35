<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Incluir usuário</title></head>
<body>
<h1>Incluir usuário (genérico)</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/incluirUsuarioExecute">
	<p>Nome: <html:text property="usuario"/></p>
	<p>Login: <html:text property="login"/></p>
	<p>Senha: <html:password property="senha" redisplay="false"/></p>
	<p>Grupo: <html:select property="grupoUsuario">
		<html:optionsCollection property="gruposUsuario" value="idGrupoUsuario" label="grupoUsuario"/>
	</html:select></p>
	<html:submit value="Gravar"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
