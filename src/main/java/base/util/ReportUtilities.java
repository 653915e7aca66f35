/*
 * Fills a compiled JasperReports template from the classpath with the given parameters and data
 * source, then exports the filled report as PDF bytes.
 */
package base.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportUtilities {
	private static final Log log = LogFactory.getLog(ReportUtilities.class);

	public static final int ACTION_PDF = 0;

	public static byte[] print(String reportTitle, Map<String,?> map,
		int printAction, JRDataSource dataSource) throws JRException, IOException {

		// The resource name is the title with .jasper appended, so "nacional/relatorio_grafico"
		// resolves to nacional/relatorio_grafico.jasper.
		InputStream inputStream = ReportUtilities.class.getClassLoader()
				.getResourceAsStream(reportTitle + ".jasper");
		log.debug("Arquivo: " + reportTitle + ".jasper");
		JasperPrint print;
		// The stream is closed once filling ends, whether it succeeds or throws.
		try (inputStream) {
			print = JasperFillManager.fillReport(inputStream, (Map<String, Object>) map, dataSource);
		}

		switch (printAction) {
		case ACTION_PDF:
			return JasperExportManager.exportReportToPdf(print);
		}
		// Any printAction other than ACTION_PDF returns null, after the report has already been
		// filled.
		return null;
	}
}
