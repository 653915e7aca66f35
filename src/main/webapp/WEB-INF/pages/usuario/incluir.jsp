<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Incluir usuário</title></head>
<body>
<h1>Incluir usuário</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/incluirUsuarioExecute">
	<p>Nome: <html:text property="usuario"/></p>
	<p>Login: <html:text property="login"/></p>
	<p>Senha: <html:password property="senha" redisplay="false"/></p>
	<p>Grupo: <html:select property="grupoUsuario">
		<html:option value=""/>
		<html:optionsCollection property="gruposUsuario" value="idGrupoUsuario" label="grupoUsuario"/>
	</html:select></p>
	<p>Região: <html:select property="regiao">
		<html:option value=""/>
		<html:optionsCollection property="regioes" value="idRegiao" label="regiao"/>
	</html:select></p>
	<p>E-mail: <html:text property="email"/></p>
	<p>Telefones: <html:text property="telefone1"/> <html:text property="telefone2"/></p>
	<html:submit value="Gravar"/> <html:cancel value="Cancelar"/>
</html:form>
</body>
</html>
