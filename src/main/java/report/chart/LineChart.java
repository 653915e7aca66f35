/*
 * Builds a JFreeChart line chart from the dataset, titles and labels kept by BarChart. The chart
 * has a legend but no tooltips or URLs, white backgrounds, black range gridlines and category
 * labels turned 45 degrees.
 */
package report.chart;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;

/**
 * Builds a vertical line chart from a category dataset, with the titles, labels and defaults of
 * BarChart.
 */
public class LineChart extends BarChart {

	public LineChart(CategoryDataset dataset) {
		super(dataset);
	}

	@Override
	public JFreeChart createChart() {
		JFreeChart chart = ChartFactory.createLineChart(getChartTitle(), getDomainAxisLabel(),
				getRangeAxisLabel(), getDataset(), PlotOrientation.VERTICAL, true, false, false);
		// The subtitle from BarChart is set in italic 12-point Arial under the main title.
		chart.addSubtitle(new TextTitle(getSubtitle(), new Font("Arial", Font.ITALIC, 12)));
		chart.setBackgroundPaint(Color.white);

		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.white);
		plot.setRangeGridlinePaint(Color.black);
		((NumberAxis) plot.getRangeAxis()).setStandardTickUnits(NumberAxis.createStandardTickUnits());
		plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		return chart;
	}
}
