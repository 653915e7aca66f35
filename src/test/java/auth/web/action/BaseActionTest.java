/*
 * Tests BaseAction through an anonymous subclass whose executeAction only returns the "sucesso"
 * forward. The tests cover how ticked checkboxes on paginated results reach the shared result
 * list, dispatch to a method that does not exist, round trips of Formatador output through
 * parseDate and parseDecimal, and the password digest. Mappings come from
 * base.TesteWeb.mapeamento, but execute is called directly, without the filter or a logged user.
 */
package auth.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import auth.web.action.usuario.CriptografarSenha;
import base.util.Formatador;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import sisubweb.common.ejb.user.Usuario;
import zentavan.web.bean.usuario.ConsultarUsuarioForm;

public class BaseActionTest {

    /**
     * The only override, so everything checked here apart from the "sucesso" forward comes from
     * BaseAction's own execute.
     */
    private final BaseAction acao = new BaseAction() {
        public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                HttpServletResponse response) {
            return mapping.findForward("sucesso");
        }
    };

    @Test
    public void selecaoMantidaEntrePaginas() throws Exception {
        ConsultarUsuarioForm form = new ConsultarUsuarioForm();
        List<Usuario> resultado = new ArrayList<Usuario>();
        // Twenty-five rows at ten per page give pages 0, 1 and 2, with page 2 holding rows 20 to
        // 24.
        for (int i = 0; i < 25; i++) {
            resultado.add(new Usuario());
        }
        form.setResultado(resultado);
        form.setQtdePagina(10);

        // leaves page 0 with row 3 ticked, then leaves page 2 (a short one) with row 24 ticked
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("bean[3].selecionado", "on");
        // The mapping parameter names the method that BaseAction dispatches to; an unknown name
        // leads to the error case tested below.
        acao.execute(base.TesteWeb.mapeamento("page", "paginar"), form, request, null);
        // Tells the action which page the posted checkboxes came from, so their indexes are read
        // against that page.
        form.setPaginaAnterior(2);
        request = new MockHttpServletRequest();
        request.addParameter("bean[24].selecionado", "on");
        // Row 3 lies outside page 2 (rows 20 to 24), so its "off" is ignored and row 3 stays
        // ticked.
        request.addParameter("bean[3].selecionado", "off");
        acao.execute(base.TesteWeb.mapeamento("page", "paginar"), form, request, null);
        assertTrue(resultado.get(3).isSelecionado());
        assertTrue(resultado.get(24).isSelecionado());

        // init reads the page on screen: row 3 is no longer ticked there
        form.setPaginaAtual(0);
        // No parameters are posted, so on page 0 every row counts as unticked and row 3 is
        // cleared. Row 24 on page 2 keeps its tick, which is why items are still selected.
        acao.execute(base.TesteWeb.mapeamento("init", "sucesso"), form, new MockHttpServletRequest(), null);
        assertFalse(resultado.get(3).isSelecionado());
        assertTrue(form.haItensSelecionados());
    }

    @Test
    public void metodoInexistenteVaiParaErro() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A null form is enough here, because the unknown method "outro" goes to the "erro"
        // forward and stores the error key in the request.
        ActionForward forward = acao.execute(base.TesteWeb.mapeamento("outro", "sucesso", "erro"), null, request, null);
        assertEquals("erro", forward.getName());
        assertEquals("mensagem.erro.metodo_inexistente", base.TesteWeb.erro(request));
    }

    @Test
    public void formatadorVoltaPelosParsers() throws Exception {
        Calendar dia = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the Date holds only the day that
        // is set and can compare equal after the round trip.
        dia.clear();
        dia.set(2024, Calendar.FEBRUARY, 29);
        Date data = dia.getTime();
        assertEquals(data, acao.parseDate(Formatador.formatar(data)));
        // BigDecimal.equals compares scale, so 1234567.5 must come back as 1234567.50, that is,
        // with two decimals.
        assertEquals(new BigDecimal("1234567.50"), acao.parseDecimal(Formatador.formatar(new BigDecimal("1234567.5"))));
        assertEquals(new BigDecimal("0.05"), acao.parseDecimal(Formatador.formatar(new BigDecimal("0.05"))));
    }

    @Test
    public void senhaCriptografada() {
        String senha = CriptografarSenha.criptografaSenha("admin");
        assertEquals(senha, CriptografarSenha.criptografaSenha("admin"));
        assertNotEquals(senha, CriptografarSenha.criptografaSenha("Admin"));
        // Sixty-four lowercase hex digits, that is 32 bytes, with nothing before or after them.
        assertTrue("hex digest, never a prefix the container reads", senha.matches("[0-9a-f]{64}"));
    }
}
