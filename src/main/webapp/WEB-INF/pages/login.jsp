<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<%@ page import="zentavan.util.ControleAcesso" %>
<% if (ControleAcesso.controle().modoDesenvolvimento()) { %><jsp:forward page="/loginDesenvolvimento.do"/><% } %>
<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/loginJaas" focus="usuarioLogin">
	<p>Login: <html:text property="usuarioLogin"/></p>
	<p>Senha: <html:password property="senhaLogin" redisplay="false"/></p>
<% if (ControleAcesso.isLoginNacional()) { %>
	<html:hidden property="codigoUg" value="Nacional"/>
<% } else { %>
	<p>UG: <html:select property="codigoUg">
<% if (ControleAcesso.isLoginMisto()) { %>
		<html:option value="Nacional">Nacional</html:option>
<% } %>
		<html:optionsCollection property="ugs" value="codigoUg" label="nome"/>
	</html:select></p>
<% } %>
	<html:submit value="Entrar"/>
</html:form>
</body>
</html>
