package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Table with given number of rows and columns, cell styles and texts can be changed
 */
public class SmartTable extends LinearLayout {

    /** Android display density */
    float density;

    /** Array of table cells */
    private TextView[][] cells;

	//=========================================================================
	// Constructors
	//=========================================================================

	public SmartTable(Context context) {
		super(context);
		// Every constructor builds a fixed 5 columns by 8 rows table with 40dp rows. Calling
		// buildTable again replaces it. In the layout editor nothing is built and cells stays
		// null.
		if(!isInEditMode()) buildTable(5, 8, 40, context);
	}

	public SmartTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()) buildTable(5, 8, 40, context);
	}

	@SuppressLint("NewApi")
	public SmartTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode()) buildTable(5, 8, 40, context);
	}

	//=========================================================================
	// Building the table
	//=========================================================================

	/**
	 * build table with given numbers of columns and rows, also set the default cell height in [dp]
	 * @param columns			Number of columns
	 * @param rows				number of rows
	 * @param cellHeight_dp		height of every cell in [dp], 0 = auto height
	 * @param context			Application Context
	 */
	public void buildTable(int columns, int rows, int cellHeight_dp, Context context) {

		this.removeAllViews();
		// Indexed as cells[column][row].
		cells = new TextView[columns][rows];
		density = this.getContext().getResources().getDisplayMetrics().density;  		  	// Find display density, needed for calculating all the sizes for different screens
		if(cellHeight_dp > 0) {
			// Converts dp to pixels, rounded: 40dp at density 1.5 gives 60 + 0.5, which truncates
			// to 60 px.
			cellHeight_dp = (int) (cellHeight_dp * density + 0.5f);
		}

        // First, make a view which will hold the columns
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
		// Despite its name, this is the single vertical layout that stacks all rows.
		column.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));

		// Populate cells
		for(int i=0; i<rows; i++) {
			// Every row will be one horizontally aligned linear layout, adding it to the columns
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// A cell height of 0 or less gives rows that wrap their content.
			row.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight_dp > 0 ? cellHeight_dp : LayoutParams.WRAP_CONTENT, 1f));

			for(int j=0; j<columns; j++) {
				// create the cells, make them big and center
				LinearLayout.LayoutParams cellView_LL_Style = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
				cellView_LL_Style.gravity = Gravity.CENTER_VERTICAL;

				LinearLayout cellView = new LinearLayout(context);
				// The cell background sits on this wrapper. setCellBackgroundResource and
				// setCellBackgroundColor set it on the TextView, which paints over the wrapper.
				cellView.setBackgroundResource(R.drawable.waste_collection_table_cell_bg);

				cellView.setLayoutParams(cellView_LL_Style);

				LinearLayout.LayoutParams cellTextView_LL_Style = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				cellTextView_LL_Style.gravity = Gravity.CENTER_VERTICAL;

				TextView cellText = new TextView(context);
				// Text longer than the cell stays on one line.
				cellText.setSingleLine(true);
				cellText.setLayoutParams(cellTextView_LL_Style);
				cellText.setTextAppearance(context, R.style.TextAppearance_14dpRegularGray1);
				cellText.setGravity(Gravity.CENTER);

				// add the cell to the table
				cells[j][i] = cellText;
				cellView.addView(cells[j][i]);
				row.addView(cellView);
			}
			column.addView(row);
		}

		this.addView(column);
	}

	//=========================================================================
	// Public methods
	//=========================================================================

	/**
	 * Changes the text of one cell by its coordinates in the table (indexing starts from 0)
	 * @param columnIndex	Index of column
	 * @param rowIndex		Index of row
	 * @param text			Text to be set
	 */
	public void setCellText(int columnIndex, int rowIndex, String text) {
		// Indices at or above the table size are ignored. Negative indices are not checked and
		// throw.
		if(columnIndex < cells.length && rowIndex < cells[0].length) {
			cells[columnIndex][rowIndex].setText(text);
		}
	}

	/**
	 * Sets the style of text in the first cell of every column
	 * @param context				Application context
	 * @param textAppearanceResource   Resource path to the "textAppearance" style
	 */
	public void setLeftBarTextAppearance(Context context, int textAppearanceResource) {
		// Styles row 0 of every column, which are the same cells setTopBarTexts fills.
		for(int i=0; i<cells.length; i++) {
			cells[i][0].setTextAppearance(context, textAppearanceResource);
		}
	}

	/**
	 * Sets the background to given cell, can be used to highlight some cells
	 * @param columnIndex	Index of column
	 * @param rowIndex		Index of row
	 * @param backgroundResource	Background resource to be set
	 */
	public void setCellBackgroundResource(int columnIndex, int rowIndex, int backgroundResource) {
		if(columnIndex < cells.length && rowIndex < cells[0].length) {
			cells[columnIndex][rowIndex].setBackgroundResource(backgroundResource);
		}
	}

    /**
     * Sets the background color to given cell, can be used to highlight some cells
     * @param columnIndex			Index of column
     * @param rowIndex				Index of row
     * @param backgroundColor       Background color to be set
     */
    public void setCellBackgroundColor(int columnIndex, int rowIndex, int backgroundColor) {
        if(columnIndex < cells.length && rowIndex < cells[0].length) {
            cells[columnIndex][rowIndex].setBackgroundColor(backgroundColor);
        }
    }

	/**
	 * Sets the style of text in every cell of the first column
	 * @param context				Application context
	 * @param textAppearanceResource   Resource path to the "textAppearance" style
	 */
	public void setTopBarTextAppearance(Context context, int textAppearanceResource) {
		// Styles every row of column 0, which are the same cells setLeftBarTexts fills.
		for(int i=0; i<cells[0].length; i++) {
			cells[0][i].setTextAppearance(context, textAppearanceResource);
		}
	}

	/**
	 * Populates the left bar texts
	 * @param names String array with every row name
	 */
	public void setLeftBarTexts(String[] names) {
		// Names beyond the row count are dropped by setCellText.
		for(int i=0; i<names.length; i++) {
			setCellText(0, i, names[i]);
		}
	}

	/**
	 * Populates the top bar texts
	 * @param headers String array with every column header
	 */
	public void setTopBarTexts(String[] headers) {
		// Headers beyond the column count are dropped by setCellText.
		for(int i=0; i<headers.length; i++) {
			setCellText(i, 0, headers[i]);
		}
	}
}
