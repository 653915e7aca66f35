<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Visualizar usuário</title></head>
<body>
<h1>Visualizar usuário</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<p>Nome: <bean:write name="manterUsuarioForm" property="usuario"/></p>
<p>Login: <bean:write name="manterUsuarioForm" property="login"/></p>
<p>Grupo: <bean:write name="manterUsuarioForm" property="grupoUsuario"/></p>
<p>Região: <bean:write name="manterUsuarioForm" property="regiao"/></p>
<p>E-mail: <bean:write name="manterUsuarioForm" property="email" ignore="true"/></p>
<p>Telefones: <bean:write name="manterUsuarioForm" property="telefone1" ignore="true"/>
	<bean:write name="manterUsuarioForm" property="telefone2" ignore="true"/></p>
<html:form action="/visualizarUsuarioExecute">
	<html:cancel value="Voltar"/>
</html:form>
</body>
</html>
