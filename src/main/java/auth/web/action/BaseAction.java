/*
 * Base for Struts actions that dispatches on the mapping's parameter value to an init, execute or
 * page step; subclasses must supply executeAction and may override the others. Before a step runs,
 * it copies the checkbox selections for the paginated result of a ConsultarBaseForm from the
 * request. The ".token" variants guard against double submission with the Struts transaction
 * token. Helpers put info and warning keys into request attributes, queue Struts messages or
 * errors before returning the "sucesso" or "erro" forward, and parse or format numbers and dates
 * in the Italian comma-decimal style.
 */
package auth.web.action;

import base.util.Formatador;
import base.web.bean.ConsultarBaseForm;
import base.web.bean.Selecionavel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

public abstract class BaseAction extends Action {

    public static final String FORWARD_CONSULTA_USUARIO = "forwardConsultarUsuario";
    private static final Log log = LogFactory.getLog(BaseAction.class);

    public static final String INIT_METHOD = "init";
    public static final String EXECUTE_METHOD = "execute";
    private static final String DECIMAL_MASK = "#,###,###,###.00";
    public static final String PAGE_METHOD = "page";
    public static final String INIT_METHOD_TOKEN = "init.token";
    public static final String EXECUTE_METHOD_TOKEN = "execute.token";

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("BaseAction.execute");

        HttpSession session = request.getSession();
        // Set on every request so that Struts formatting and message lookup for the session use
        // the Italian locale, matching the comma decimal separator the parse helpers expect.
        session.setAttribute(Globals.LOCALE_KEY, Locale.ITALIAN);

        String metodo = mapping.getParameter();
        log.debug("metodo: " + metodo);

        ActionForward forward;

        // Before the init step, stores the checkbox state of the page being shown; for init.token
        // it also saves a new token so the rendered page carries it.
        if (INIT_METHOD.equals(metodo) || INIT_METHOD_TOKEN.equals(metodo)) {
            if (form instanceof ConsultarBaseForm) {
                ConsultarBaseForm cForm = (ConsultarBaseForm) form;
                recuperarPaginaAtual(cForm, request);
            }
            if (INIT_METHOD_TOKEN.equals(metodo)) {
                saveToken(request);
            }

            forward = initAction(mapping, form, request, response);
        }
        else if (EXECUTE_METHOD.equals(metodo) || EXECUTE_METHOD_TOKEN.equals(metodo)) {
            if (form instanceof ConsultarBaseForm) {
                ConsultarBaseForm cForm = (ConsultarBaseForm) form;
                // A new search starts from the first page, so both counters go back to zero before
                // executeAction runs.
                cForm.setPaginaAtual(0);
                cForm.setPaginaAnterior(0);
            }
            // A missing or stale token, as when a form is posted twice, leads to the "erro"
            // forward with a double-submission message, and executeAction is skipped.
            if (EXECUTE_METHOD_TOKEN.equals(metodo) && !isTokenValid(request)) {
                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_MESSAGE,
                    new ActionMessage("mensagem.erro.dupla_submissao"));
                addErrors(request, errors);

                forward = mapping.findForward("erro");
            } else {
                if (EXECUTE_METHOD_TOKEN.equals(metodo)) {
                    // Replacing the token after a valid check makes a resubmit of the same page
                    // fail the next check.
                    resetToken(request);
                    saveToken(request);
                }
                forward = executeAction(mapping, form, request, response);
            }
        }
        else if (PAGE_METHOD.equals(metodo)) {
            forward = pageAction(mapping, form, request, response);
        } else {
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                new ActionMessage("mensagem.erro.metodo_inexistente"));
            addErrors(request, errors);

            forward = mapping.findForward("erro");
        }

        return forward;

    }

    public abstract ActionForward executeAction(ActionMapping mapping,
        ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception;

    /**
     * Stores the selections of the page being left, then goes to the "paginar" forward; subclasses
     * may override this to change the page.
     */
    public ActionForward pageAction(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        if (form instanceof ConsultarBaseForm) {
            ConsultarBaseForm cForm = (ConsultarBaseForm) form;
            recuperarPaginas(cForm, request);
        }

        return mapping.findForward("paginar");
    }

    /**
     * Default init step, which only forwards to "sucesso".
     */
    public ActionForward initAction(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {

        return mapping.findForward("sucesso");
    }

    /**
     * Stores the message key, plus any arguments under the names with -arg0 and -arg1 suffixes, as
     * request attributes for the page to render; the warn variants use warn_message in the same
     * way.
     */
    public void saveInfoMessage(HttpServletRequest request, String messageKey) {
        request.setAttribute("info_message", messageKey);
    }

    public void saveInfoMessage(HttpServletRequest request, String messageKey, String arg0) {
        request.setAttribute("info_message-arg0", arg0);
        request.setAttribute("info_message", messageKey);
    }

    public void saveInfoMessage(HttpServletRequest request, String messageKey, String arg0, String arg1) {
        request.setAttribute("info_message-arg0", arg0);
        request.setAttribute("info_message-arg1", arg1);
        request.setAttribute("info_message", messageKey);
    }

    public void saveWarnMessage(HttpServletRequest request, String messageKey) {
        request.setAttribute("warn_message", messageKey);
    }

    public void saveWarnMessage(HttpServletRequest request, String messageKey, String arg0) {
        request.setAttribute("warn_message-arg0", arg0);
        request.setAttribute("warn_message", messageKey);
    }

    public void saveWarnMessage(HttpServletRequest request, String messageKey, String arg0, String arg1) {
        request.setAttribute("warn_message-arg0", arg0);
        request.setAttribute("warn_message-arg1", arg1);
        request.setAttribute("warn_message", messageKey);
    }

    /**
     * Visits only the indexes of the current page: with page 2 and 10 items per page that is 20 to
     * 29, cut off at the end of the list. A checkbox sent as "on" marks its item, while any other
     * value or an absent parameter clears it, so unchecked boxes are reset. Each element must
     * implement Selecionavel.
     */
    public void recuperarPaginaAtual(ConsultarBaseForm cForm, HttpServletRequest request) {
        if (cForm.getResultado() != null && cForm.getResultado().size() > 0) {
            Object[] baseArray = cForm.getResultado().toArray();
            for (int ind = cForm.getPaginaAtual() * cForm.getQtdePagina(); ind < cForm.getPaginaAtual() * cForm.getQtdePagina() + cForm.getQtdePagina(); ind++) {
                if (ind < baseArray.length) {
                    String check = request.getParameter("bean[" + ind + "].selecionado");
                    if (check != null && check.equals("on")) {
                        ((Selecionavel) baseArray[ind]).setSelecionado(true);
                    } else {
                        ((Selecionavel) baseArray[ind]).setSelecionado(false);
                    }
                }
            }
        }
    }

    /**
     * Same as recuperarPaginaAtual, but over the page recorded as previous, so selections made
     * there survive moving to another page.
     */
    public void recuperarPaginas(ConsultarBaseForm cForm, HttpServletRequest request) {
        if (cForm.getResultado() != null && cForm.getResultado().size() > 0) {
            Object[] baseArray = cForm.getResultado().toArray();
            for (int i = cForm.getPaginaAnterior() * cForm.getQtdePagina(); i < cForm.getPaginaAnterior() * cForm.getQtdePagina() + cForm.getQtdePagina(); i++) {
                if (i < baseArray.length) {
                    String check = request.getParameter("bean[" + i + "].selecionado");
                    if (check != null && check.equals("on")) {
                        ((Selecionavel) baseArray[i]).setSelecionado(true);
                    } else {
                        ((Selecionavel) baseArray[i]).setSelecionado(false);
                    }
                }
            }
        }
    }

    /**
     * Finds the item's position with indexOf, which uses equals; an item not in the list gives -1
     * and so looks up a parameter named with [-1].
     */
    protected boolean itemSelecionado(HttpServletRequest request, ArrayList itens, Object item, String beanName) {
        int i = itens.indexOf(item);
        String check = request.getParameter(beanName + "[" + i + "].selecionado");

        return check != null && check.equals("on");
    }

    protected boolean itemSelecionado(HttpServletRequest request, ArrayList itens, Object item) {
        return itemSelecionado(request, itens, item, "bean");
    }

    protected double parseDouble(String doubleStr) throws ParseException {
        // In this localized pattern the dot groups thousands and the comma marks decimals, so
        // "1.234,5" parses as 1234.5. Parsing stops at the first character that does not fit, and
        // throws ParseException only when no number starts the text.
        DecimalFormat decimal3Formatter = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALIAN);
        decimal3Formatter.applyLocalizedPattern("#.##0,000");

        return decimal3Formatter.parse(doubleStr).doubleValue();
    }

    protected BigDecimal parseDecimal(String bigDecimalStr) throws ParseException {
        // The mask uses standard pattern syntax, but the Italian symbols make the input use dot
        // grouping and comma decimals, so "1.234,56" gives a BigDecimal of 1234.56. This form of
        // parse returns null instead of throwing when no number is found.
        DecimalFormat formatter = new DecimalFormat(DECIMAL_MASK, new DecimalFormatSymbols(Locale.ITALIAN));
        formatter.setParseBigDecimal(true);
        return (BigDecimal) formatter.parse(bigDecimalStr, new ParsePosition(0));
    }

    protected Date parseDate(String date) throws ParseException {
        MessageResources resources = MessageResources.getMessageResources("application");
        // The date mask comes from the "application" message resources under mask.date, so the
        // accepted format is set there.
        SimpleDateFormat dateFormat = new SimpleDateFormat(resources.getMessage("mask.date"));

        return dateFormat.parse(date);
    }

    protected int parseInteger(String integerStr) {
        // Throws NumberFormatException on text that is not a whole number, including null.
        return Integer.valueOf(integerStr);
    }

    protected String converterParaString(int integer) {
        return Integer.toString(integer);
    }

    protected String converterParaString(Date date) {
        return Formatador.formatar(date);
    }

    protected String converterParaString(BigDecimal d) {
        return Formatador.formatar(d);
    }

    /**
     * Queues a success message with one argument and forwards to "sucesso"; addMessages merges it
     * with any messages already in the request.
     */
    protected ActionForward sucesso(ActionMapping mapping, HttpServletRequest request, String messageKey, String messageValue) {
        ActionMessages m = new ActionMessages();
        m.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(messageKey, messageValue));
        addMessages(request, m);
        return mapping.findForward("sucesso");
    }

    protected ActionForward sucesso(ActionMapping mapping, HttpServletRequest request, String messageKey) {
        ActionMessages m = new ActionMessages();
        m.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(messageKey));
        addMessages(request, m);
        return mapping.findForward("sucesso");
    }

    /**
     * The params fill the message's placeholders. saveErrors stores this set as the request's
     * errors, unlike addErrors in execute, which adds to any errors already present.
     */
    protected ActionForward erro(ActionMapping mapping, HttpServletRequest request, String messageKey, Object... params) {

        ActionMessages m = new ActionMessages();
        m.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(messageKey, params));
        saveErrors(request, m);
        return mapping.findForward("erro");
    }
}
