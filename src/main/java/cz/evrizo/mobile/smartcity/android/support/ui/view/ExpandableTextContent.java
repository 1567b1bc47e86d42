package cz.evrizo.mobile.smartcity.android.support.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.StyleableIds;

/**
 * Custom view for content that can be expanded.
 */
public class ExpandableTextContent extends LinearLayout{
	
	//The title of the content
	private CharSequence titleText;
	
	//The actual content
	private CharSequence contentText;
	
	//True if the content is expanded
	boolean expanded;
	
	//The height of the content when collapsed.
	int collapsedContentHeight;
	
	//The height of the content when expanded.
	int expandedContentHeight;
	
	Drawable collapseIcon;
	Drawable expandIcon;
	
	private TextView titleView;	
	TextView contentView;
	ImageView handlerIcon;
	private RelativeLayout handlerBar;
	
	//true until the content height has been applied in onMeasure
	private boolean measurePending = true;
	private boolean htmlContent = false;
	
	public ExpandableTextContent(Context context, AttributeSet attrs) {		
		super(context, attrs);
	
		inflate(context, R.layout.expandable_text_content, this);
		TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.ExpandableTextContent, 0, 0);
		
		try{
			// A height of 0 means the value is not set, and onMeasure will compute it.
			collapsedContentHeight = styledAttrs.getDimensionPixelOffset(0, 0); 
			contentText = styledAttrs.getString(10);			
			expanded = styledAttrs.getBoolean(2, false);
			expandedContentHeight = styledAttrs.getDimensionPixelOffset(3, 0);
			expandIcon = styledAttrs.getDrawable(4);
			collapseIcon = styledAttrs.getDrawable(5);			
			titleText = styledAttrs.getString(8);
		}
		finally{
			styledAttrs.recycle();
		}
		
		//setup the title
		titleView = (TextView)findViewById(R.id.expandable_text_content_title);
		if(!isInEditMode()){
			titleView.setText(titleText);
			titleView.setClickable(true);
			titleView.setOnClickListener(new ExpandToggleListener(this));
		}
		
		//setup the actual content
		contentView = (TextView)findViewById(R.id.expandable_text_content_content);
		if(!isInEditMode()){
			// htmlContent is always false during construction, so content from XML is set as plain
			// text.
			if(htmlContent == false)
				contentView.setText(contentText);
			else{
				contentView.setText(Html.fromHtml(contentText.toString()));				
			}
			
			//clicking the content toggles it as well
			contentView.setOnClickListener(new ExpandToggleListener(this));
		}
		
		//setup the handler icon and bar
		handlerIcon = (ImageView)findViewById(R.id.expandable_text_content_handler_icon);
		handlerBar = (RelativeLayout)findViewById(R.id.expandable_text_content_handler_bar);
		if(!isInEditMode()){
			handlerBar.setClickable(true);
			handlerBar.setOnClickListener(new ExpandToggleListener(this));		
		}
		
		// These fixed expander drawables replace any icons read from the attributes above.
		collapseIcon = getResources().getDrawable(R.drawable.content_ic_expander_up);
		expandIcon = getResources().getDrawable(R.drawable.content_ic_expander_down);		
	}
	
	public int getCollapsedContentHeight() {
		return collapsedContentHeight;
	}
	
	public CharSequence getContentText() {
		return contentText;
	}
	
	public int getExpandedContentHeight() {
		return expandedContentHeight;
	}
	
	public CharSequence getTitleText() {
		return titleText;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if(!isInEditMode()){
			// The icon is chosen from the expanded state once inflation has finished.
			handlerIcon.setImageDrawable(expanded ? collapseIcon : expandIcon);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int wSpec, int hSpec) {		
		if(!isInEditMode()){
			//If either collapsedContentHeight or expandedContentHeight is not available
			if(collapsedContentHeight == 0 || expandedContentHeight == 0){
				
				//Calculate sizes
				titleView.measure(wSpec, 0);
				contentView.measure(wSpec, 0);
				
				//If collapsedContentHeight not available it corresponds to 3 lines
				if(collapsedContentHeight == 0){					
					// Defaults to three lines plus 4 px. For example, a 20 px line height gives
					// 64.
					collapsedContentHeight = 4 + contentView.getLineHeight() * 3;						
				}
				
				//If expandedContentHeight NOT available must correspond to the height of the entire text
				if(expandedContentHeight == 0){
					if(contentView.getLineCount() > 3){
						// The full text plus 5 px. For example, 10 lines at 20 px gives 205. Text
						// of three lines or fewer is given the collapsed height, so expanding it
						// changes nothing.
						expandedContentHeight = 5 + (contentView.getLineCount() * contentView.getLineHeight());
					}
					else{
						expandedContentHeight = collapsedContentHeight;
					}						
				} 
			}
					
			//Setup the ContentView
			if(measurePending) {				
				//Set contentView according to 'expanded' state
				ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
				layoutParams.height = expanded ? expandedContentHeight : collapsedContentHeight;
				contentView.setLayoutParams(layoutParams);				
				measurePending = false;
			}
		}		
		super.onMeasure(wSpec, hSpec);
	}	
	
	public void setCollapsedContentHeight(int collapsedContentHeight) {
		this.collapsedContentHeight = collapsedContentHeight;
		contentView.invalidate();
		contentView.requestLayout();
	}
	
	
	/**
	 * Sets some html as the content
	 * @param contentText The contentText to set
	 */
	public void setContentHTML(CharSequence contentText) {
		this.contentText = contentText;
		
		// Invalidates previously stored values of expandedContentHeight
		this.expandedContentHeight = 0;
		
		contentView.setText(Html.fromHtml(contentText.toString()));
		// Set after the text is converted. It is not cleared by setContentText.
		htmlContent = true;			   
		contentView.invalidate();
		contentView.requestLayout();
	}
	
	/**
	 * Sets plain text as the content.
	 * @param contentText The contentText to set
	 */
	public void setContentText(CharSequence contentText) {
		this.contentText = contentText;
		
		// Invalidates previously stored values of expandedContentHeight
		this.expandedContentHeight = 0;				
		
		contentView.setText(this.contentText);
		contentView.invalidate();
		contentView.requestLayout();
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		measurePending = true;
		handlerIcon.setImageDrawable(expanded ? collapseIcon : expandIcon);
		contentView.invalidate();
		contentView.requestLayout();
	}
	
	public void setExpandedContentHeight(int expandedContentHeight) {
		this.expandedContentHeight = expandedContentHeight;
		contentView.invalidate();
		contentView.requestLayout();
	}
	
	public void setTitleText(CharSequence titleText) {
		this.titleText = titleText;
		titleView.setText(this.titleText);
		titleView.invalidate();
		titleView.requestLayout();
	}
}
