<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Alterar senha</title></head>
<body>
<h1>Alterar senha</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/editarSenhaExecute">
	<p>Login: <bean:write name="editarSenhaUsuarioForm" property="login"/></p>
	<p>Nome: <bean:write name="editarSenhaUsuarioForm" property="usuario"/></p>
	<p>Grupo: <bean:write name="editarSenhaUsuarioForm" property="grupoUsuario"/></p>
	<p>Nova senha: <html:password property="senha" redisplay="false"/></p>
	<p>Confirmação: <html:password property="confirmacaoSenha" redisplay="false"/></p>
	<p>Senhas vazias mantêm a senha atual.</p>
	<html:submit value="Gravar"/>
</html:form>
</body>
</html>
