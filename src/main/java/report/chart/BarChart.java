/*
 * Configures and renders a JFreeChart 3D bar chart. Callers set the title, subtitle and axis
 * labels through setters. createChart then reads them into a new chart and styles its plot, so a
 * setter only affects charts created after it is called. The defaults are Portuguese axis labels
 * and an empty subtitle.
 */
package report.chart;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * Builds a vertical 3D bar chart from a category dataset.
 * 
 */
public class BarChart {
	private String chartTitle = "Default Title";
	/**
	 * Even when empty, a subtitle is still added as a TextTitle by createChart.
	 */
	private String subtitle = "";
	private String domainAxisLabel = "Meses";
	private String rangeAxisLabel = "Valores em Reais";

	private CategoryDataset dataset;

	public BarChart(CategoryDataset dataset) {
		this.dataset = dataset;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public CategoryDataset getDataset() {
		return dataset;
	}

	public void setDataset(CategoryDataset dataset) {
		this.dataset = dataset;
	}

	public String getDomainAxisLabel() {
		return domainAxisLabel;
	}

	public void setDomainAxisLabel(String domainAxisLabel) {
		this.domainAxisLabel = domainAxisLabel;
	}

	public String getRangeAxisLabel() {
		return rangeAxisLabel;
	}

	public void setRangeAxisLabel(String rangeAxisLabel) {
		this.rangeAxisLabel = rangeAxisLabel;
	}

	/**
	 * Builds a new chart from the current fields on each call, with the legend shown and tooltips
	 * and URLs turned off.
	 */
	public JFreeChart createChart() {
		JFreeChart chart = ChartFactory.createBarChart3D(this.getChartTitle(),
				this.getDomainAxisLabel(), this.getRangeAxisLabel(), this
						.getDataset(), PlotOrientation.VERTICAL, true, false,
				false);
		// The subtitle is always added, in 12-point italic Arial.
		Font subtitleFont = new Font("Arial", Font.ITALIC, 12);
		TextTitle subtitle = new TextTitle(getSubtitle(), subtitleFont);
		chart.addSubtitle(subtitle);

		// set the background color for the chart...
		chart.setBackgroundPaint(Color.white);

		// get a reference to the plot for further customization...
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.black);
		plot.setDomainGridlinesVisible(true);
		plot.setRangeGridlinePaint(Color.black);

		// This overrides the earlier true, so only the black range gridlines remain visible.
		plot.setDomainGridlinesVisible(false);

		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Resets the value axis to JFreeChart's standard decimal tick sizes.
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());

		// The cast holds because createBarChart3D installs a BarRenderer3D.
		final BarRenderer3D renderer = (BarRenderer3D) plot.getRenderer();

		// Each bar shows its value as a label. Positive values are placed 10 units above the bar
		// top, with the text starting at the anchor.
		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		renderer.setBaseItemLabelsVisible(true);
		renderer.setItemLabelAnchorOffset(10.0);

		renderer
				.setPositiveItemLabelPosition(new ItemLabelPosition(
						ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_LEFT));

		CategoryAxis domainAxis = plot.getDomainAxis();
		// Category labels are tilted 45 degrees upward so that long names fit.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		return chart;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
