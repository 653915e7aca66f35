package base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.struts.util.MessageResources;

/**
 * Formats values for the pages in the forms that BaseAction parses back: dates with "mask.date"
 * of the "application" bundle, decimals with Italian symbols and two decimals.
 */
public class Formatador {

	public static String formatar(Date data) {
		MessageResources resources = MessageResources.getMessageResources("application");
		return new SimpleDateFormat(resources.getMessage("mask.date")).format(data);
	}

	public static String formatar(BigDecimal valor) {
		return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.ITALIAN)).format(valor);
	}
}
