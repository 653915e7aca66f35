/*
 * Template for report actions. executeAction asks the subclass for a report stream and passes in a
 * forward that the subclass may repoint to an error page. A null stream means failure, and that
 * forward is returned. Otherwise the stream is stored in the session, a timestamped PDF file name
 * is set on the request, and the success forward is taken. copy streams bytes through a buffer
 * sized by getBufferSize.
 */
package report.web.action;

import auth.web.action.BaseAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction;

public abstract class BaseReportAction extends BaseAction {

	private static final Log log = LogFactory.getLog(BaseReportAction.class);
	protected static final int DEFAULT_BUFFER_SIZE = 4096;

	protected int getBufferSize() {
		return DEFAULT_BUFFER_SIZE;
	}

	@Override
	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Iniciando executeAction");
		// This changes the JVM-wide default locale, not only the one for this request.
		Locale.setDefault(Locale.ITALIAN);
		ActionForward forward = new ActionForward("erro");

		DownloadAction.StreamInfo info = getReport(mapping, form, request, response, forward);
		StringBuffer reportName = new StringBuffer();
		// The pattern stops at minutes, so two reports generated in the same minute get the same
		// file name.
		DateFormat reportDateFormat = new SimpleDateFormat("yyyyMMdd_HHmm");

		reportName.append(getReportName()).append("_").append(
				reportDateFormat.format(Calendar.getInstance().getTime()));

		if (info == null) {
			// erro
			log.debug("Redirecionando para " + forward.getName());
			return forward;
		} else {
			// Because this is a session attribute, a later download request in the same session
			// can read it, and each new report replaces the previous one.
			request.getSession().setAttribute("info", info);
			request.setAttribute("exibeRelatorio", reportName.toString()
					+ ".pdf");
			return sucesso(mapping, request,
					"mensagem.sucesso.geracao_relatorio");
		}
	}

	/**
	 * Reads until end of stream and returns the total number of bytes written; neither stream is
	 * flushed or closed here.
	 */
	public int copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[getBufferSize()];
		int count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	protected abstract DownloadAction.StreamInfo getReport(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response, ActionForward forward)
			throws Exception;

	protected abstract String getReportName();
}
