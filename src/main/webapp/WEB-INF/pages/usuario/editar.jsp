<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<%-- tipoEdicao 1: a user edited from the search; 2: the logged user's own preferences. --%>
<html>
<head><title>Editar usuário</title></head>
<body>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<logic:equal name="manterUsuarioForm" property="tipoEdicao" value="1">
<h1>Editar usuário</h1>
<html:form action="/editarUsuarioExecute">
	<p>Nome: <html:text property="usuario"/></p>
	<p>Login: <html:text property="login"/></p>
	<p>Senha (vazia mantém a atual): <html:password property="senha" redisplay="false"/></p>
	<p>Grupo: <html:text property="grupoUsuario"/></p>
	<p>Região: <bean:write name="manterUsuarioForm" property="regiao"/></p>
	<p>E-mail: <html:text property="email"/></p>
	<p>Telefones: <html:text property="telefone1"/> <html:text property="telefone2"/></p>
	<html:submit value="Gravar"/> <html:cancel value="Cancelar"/>
</html:form>
</logic:equal>
<logic:equal name="manterUsuarioForm" property="tipoEdicao" value="2">
<h1>Preferências</h1>
<html:form action="/editarPreferenciasExecute">
	<html:hidden property="login"/>
	<p>Nome: <html:text property="usuario"/></p>
	<p>E-mail: <html:text property="email"/></p>
	<p>Telefones: <html:text property="telefone1"/> <html:text property="telefone2"/></p>
	<html:submit value="Gravar"/> <button type="submit" name="cancelar" value="true">Cancelar</button>
</html:form>
</logic:equal>
</body>
</html>
