<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<%--
	User search, shared by the application (/) and the generic module (/auth): every path is relative
	to the module. Paging posts the ticked boxes of the page being left to consultarUsuarioPaginar.
--%>
<%
	int qtde = 10;
	String offset = request.getParameter("offset") == null ? "0" : request.getParameter("offset");
	int pagina = Integer.parseInt(offset) / qtde;
%>
<html>
<head><title>Consultar usuários</title></head>
<body>
<h1>Consultar usuários</h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<html:form action="/consultarUsuarioExecute">
	<input type="hidden" name="qtdePagina" value="<%= qtde %>">
	<input type="hidden" name="paginaAtual" value="<%= pagina %>">
	<input type="hidden" name="paginaAnterior" value="<%= pagina %>">
	<p>Nome: <html:text property="usuario"/> Login: <html:text property="login"/>
	Grupo: <html:select property="grupoUsuario">
		<html:option value="">Todos</html:option>
		<html:optionsCollection property="gruposUsuario" value="grupoUsuario" label="grupoUsuario"/>
	</html:select>
	<html:submit value="Consultar"/></p>
<logic:notEmpty name="consultarUsuarioForm" property="resultado">
	<bean:define id="resultadoUsuarios" name="consultarUsuarioForm" property="resultado" toScope="session"/>
	<table border="1">
		<tr><th></th><th>Nome</th><th>Login</th><th>Grupo</th><th>Ativo</th><th></th></tr>
		<logic:iterate id="bean" name="consultarUsuarioForm" property="resultado" offset="<%= offset %>"
			length="<%= String.valueOf(qtde) %>">
		<tr>
			<td><html:checkbox name="bean" property="selecionado" indexed="true"/></td>
			<td><z:writeTrunc name="bean" property="usuario" scope="page" maxSize="20" styleClass="nome"/></td>
			<td><bean:write name="bean" property="login"/></td>
			<td><bean:write name="bean" property="grupoUsuario.grupoUsuario"/></td>
			<td><bean:write name="bean" property="ativo"/></td>
			<td>
				<html:link action="/visualizarUsuario" paramId="id" paramName="bean" paramProperty="idUsuario">Ver</html:link>
				<html:link action="/editarUsuarioInit" paramId="id" paramName="bean" paramProperty="idUsuario">Editar</html:link>
				<html:link action="/inativarUsuario" paramId="id" paramName="bean" paramProperty="idUsuario">Inativar</html:link>
			</td>
		</tr>
		</logic:iterate>
	</table>
	<bean:size id="total" name="resultadoUsuarios" scope="session"/>
	<p>Registros <z:currentFirstRow offset="<%= offset %>"/> a
		<z:currentLastRow collection="resultadoUsuarios" length="<%= qtde %>" offset="<%= offset %>"/>
		de <bean:write name="total"/></p>
	<p>
		<button type="submit" formaction="<z:navigation collection="resultadoUsuarios" length="<%= qtde %>" link="consultarUsuarioPaginar.do" direction="first" offset="<%= offset %>"/>">Primeira</button>
		<button type="submit" formaction="<z:navigation collection="resultadoUsuarios" length="<%= qtde %>" link="consultarUsuarioPaginar.do" direction="previous" offset="<%= offset %>"/>">Anterior</button>
		<button type="submit" formaction="<z:navigation collection="resultadoUsuarios" length="<%= qtde %>" link="consultarUsuarioPaginar.do" direction="next" offset="<%= offset %>"/>">Próxima</button>
		<button type="submit" formaction="<z:navigation collection="resultadoUsuarios" length="<%= qtde %>" link="consultarUsuarioPaginar.do" direction="last" offset="<%= offset %>"/>">Última</button>
	</p>
	<p><button type="submit" formaction="excluirUsuarioInit.do">Excluir selecionados</button></p>
</logic:notEmpty>
</html:form>
<p><html:link action="/incluirUsuarioInit">Incluir usuário</html:link> | <a href="<%= request.getContextPath() %>/principal.do">Página principal</a></p>
</body>
</html>
