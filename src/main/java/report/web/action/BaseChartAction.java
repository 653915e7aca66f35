/*
 * Report action that draws a chart image supplied by a subclass and embeds it, with the subclass's
 * title, in a fixed Jasper template filled with no records. It returns the resulting PDF as a
 * downloadable stream. On failure it logs the error, queues a global error message, points the
 * caller's forward at the mapping's error path and returns null, which BaseReportAction treats as
 * the error case.
 */
package report.web.action;

import base.util.ReportUtilities;

import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.actions.DownloadAction;

import report.util.ByteArrayStreamInfo;

public abstract class BaseChartAction extends BaseReportAction {
	private static final String FORWARD_SUCESSO = "sucesso";
	private static final String DATE_FORMAT = "yyyyMMdd_HHmm";
	private static final Log log = LogFactory.getLog(BaseChartAction.class);

	@Override
	protected DownloadAction.StreamInfo getReport(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response, ActionForward forward)
			throws Exception {
		log.debug("Executando getReport");
		// This call is outside the try, so an exception from the subclass propagates instead of
		// producing the error message.
		BufferedImage imagem = getChartImage(form, request);

		HashMap parametros = new HashMap();
		byte[] report = null;
		try {
			parametros.put("chartImage", imagem);
			// These keys must match parameter names declared in the template.
			parametros.put("chartTitle", getChartTitle());

			// O relatorio usa apenas os parametros, sem registros
			JRDataSource dataSource = new JREmptyDataSource();
			// The path is built with the platform separator, giving nacional/relatorio_grafico on
			// Unix.
			String sep = System.getProperty("file.separator");
			report = ReportUtilities.print("nacional" +sep + "relatorio_grafico", parametros,
					ReportUtilities.ACTION_PDF, dataSource);
			String contentType = "application/pdf";
			return new ByteArrayStreamInfo(contentType, report);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("Erro ao gerar relatorio. ", e);
			ActionErrors errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
					"relatorio_grafico.mensagem.erro"));
			addErrors(request, errors);
			// Only the path of the error forward is copied into the forward object that
			// executeAction returns.
			forward.setPath(mapping.findForward("erro").getPath());
			return null;
		}
	}

	public abstract BufferedImage getChartImage(ActionForm form,
			HttpServletRequest request) throws Exception;

	public abstract String getChartTitle();
}
