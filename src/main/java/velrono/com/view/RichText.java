/*
 * A TextView that renders HTML, fetches each img source with Picasso and turns links into taps
 * reported to a listener. Html.fromHtml asks asyncImageGetter for every image and gets back an
 * empty URLDrawable. When Picasso delivers the bitmap, the URLDrawable is filled and sized, and
 * the text is set again so the layout makes room. Separately, getVerificationData and
 * getVerificationDataOrder build fill-in-the-blank HTML. Each blank becomes a link whose href
 * carries JSON from parData, and setRichText later turns those links into taps that report their
 * index.
 */
package velrono.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import velrono.com.R;
import velrono.com.base.Answer;
import velrono.com.base.RichBase;
import velrono.com.config.URLCommonConfig;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 支持异步加载图片的TextView
 */
public class RichText extends TextView {

    private Drawable placeHolder;
    private Drawable errorImage;
    /**
     * These are the default image box sizes in pixels, which the default_width and default_height
     * attributes can replace in init.
     */
    private int d_w = 200;
    private int d_h = 200;
    /**
     * Holds a strong reference to each Picasso Target for the current text, so an image still
     * loading is not lost, since Picasso keeps targets only weakly.
     */
    private HashSet<Target> targets;
    private OnUrlClickListener onUrlClickListener;
    private OnImageClickListener onImageClickListener;
	/**
	 * Holds the display size. setViewLouayt refreshes it on every bitmap load, and it stays 0
	 * until the first load.
	 */
	private int mScreenWidth;
    private int mScreenHeight;
	Gson gson;
	String[] answer;
    public RichText(final Context context) {
        this(context, null);
    }

    public RichText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(final Context context, final AttributeSet attrs) {
        targets = new HashSet<Target>();
        // Reads the RichText attributes from the layout, and a.recycle() releases the array at the
        // end of init.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichText);
        placeHolder = a.getDrawable(R.styleable.RichText_placeHolder);
        errorImage = a.getDrawable(R.styleable.RichText_errorImage);
        d_w = a.getDimensionPixelSize(R.styleable.RichText_default_width, d_w);
        d_h = a.getDimensionPixelSize(R.styleable.RichText_default_height, d_h);

        // If no drawable is given as an attribute, a plain gray box of d_w by d_h is used, for
        // example 200 by 200 pixels.
        if (placeHolder == null) {
            placeHolder = new ColorDrawable(Color.GRAY);
        }
        placeHolder.setBounds(0, 0, d_w, d_h);
        if (errorImage == null) {
            errorImage = new ColorDrawable(Color.GRAY);
        }
        errorImage.setBounds(0, 0, d_w, d_h);
        a.recycle();
    }

    public void setRichText(String richText) {
    	// Turns Java escape sequences into real characters before HTML parsing, so a literal
    	// backslash-n in the input becomes a newline.
    	richText = StringEscapeUtils.unescapeJava(richText);
        // Drops the targets of the previous text, since new Target objects are created while this
        // text is parsed.
        targets.clear();
        // asyncImageGetter runs once for each img tag during this call and returns its URLDrawable
        // straight away.
        Spanned spanned = Html.fromHtml(richText, asyncImageGetter, null);
        SpannableStringBuilder ssb;
        // When fromHtml already returns a SpannableStringBuilder, ssb and spanned are the same
        // object, so the span edits below appear in the text set at the end.
        if (spanned instanceof SpannableStringBuilder) {
        	ssb = (SpannableStringBuilder) spanned;
        } else {
            ssb = new SpannableStringBuilder(spanned);
        }

        ImageSpan[] imageSpans = ssb.getSpans(0, spanned.length(), ImageSpan.class);
        URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);

        // Link URLs are gathered in document order. Each click span captures its index, so a tap
        // on the second link reports position 1 along with the full list.
        final List<String> urlUrls = new ArrayList<String>();
        for (int i = 0; urlSpans != null && i < urlSpans.length; i++) {
            URLSpan span = urlSpans[i];
            String imageUrl = span.getURL();
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);

            urlUrls.add(imageUrl);
            final int finalI = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onUrlClickListener != null) {
                        onUrlClickListener.onUrlClicked(urlUrls, finalI);
                    }
                }
            };

            // URLSpan is itself a ClickableSpan, so removing every clickable span in the range
            // stops the default URL action and leaves only the new span to handle the tap.
            ClickableSpan[] clickableSpans = ssb.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan cs : clickableSpans) {
                    ssb.removeSpan(cs);
                }
            }
            ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setLinksClickable(true);
        
        super.setText(spanned);
        // LinkMovementMethod sends taps on the text to the ClickableSpans, and without it the
        // links would not react.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addTarget(Target target) {
        targets.add(target);
    }

    /**
     * Only images requested after this call use the new drawable, and its bounds are reset to the
     * default size.
     */
    public void setPlaceHolder(Drawable placeHolder) {
        this.placeHolder = placeHolder;
        this.placeHolder.setBounds(0, 0, d_w, d_h);
    }

    public void setErrorImage(Drawable errorImage) {
        this.errorImage = errorImage;
        this.errorImage.setBounds(0, 0, d_w, d_h);
    }

    /**
     * Stands in for an image inside the text until loading finishes. Html keeps this object, so
     * later changes to its bounds and inner drawable show up without parsing again.
     */
    private static final class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        @SuppressWarnings("deprecation")
        public URLDrawable() {

        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public void setOnUrlClickListener(OnUrlClickListener onUrlClickListener) {
        this.onUrlClickListener = onUrlClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
    private Html.ImageGetter asyncImageGetter = new Html.ImageGetter() {

        // 按比例缩放图片
        private Bitmap big(Bitmap bitmap, float scale) {
            // Scales both sides by the same factor, so an 80 by 60 bitmap with scale 2 becomes 160
            // by 120.
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return resizeBmp;
        }

        @SuppressWarnings("deprecation")
        @Override
        public Drawable getDrawable(final String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                	// Refreshes the screen size before the width checks below, because
                	// mScreenWidth is 0 until this runs.
                	setViewLouayt(mScreenWidth, mScreenHeight);
                    Drawable drawable=null;
                    
                    // There are three width bands. Under 100 pixels the bitmap is scaled by the
                    // image_width resource, under half the screen width by image_width3, and
                    // otherwise it is kept as is. For example, a 300-pixel bitmap on a 1080-pixel
                    // screen falls in the second band.
                    if (bitmap.getWidth()<100) {
                    	 float imagewidth = Float.parseFloat(getResources()
 								.getString(R.string.image_width));
                    	 Bitmap big = big(bitmap, imagewidth);
                    	 drawable = new BitmapDrawable(getContext().getResources(), big);
                         drawable.setBounds(0, 0, big.getWidth(), big.getHeight());
                         // The outer URLDrawable gets the same bounds as the scaled bitmap, and
                         // these bounds set the space the line layout reserves.
                         urlDrawable.setBounds(0, 0, big.getWidth(), big.getHeight());
					}else if (bitmap.getWidth()<mScreenWidth/2) {
						 float imagewidth = Float.parseFloat(getResources()
     								.getString(R.string.image_width3));
						 Bitmap big = big(bitmap, imagewidth);
						 drawable = new BitmapDrawable(getContext().getResources(), big);
							drawable.setBounds(0, 0, big.getWidth(), big.getHeight());
							urlDrawable.setBounds(0, 0, big.getWidth(), big.getHeight());
					}else {
						 drawable = new BitmapDrawable(getContext().getResources(), bitmap);
							drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
							urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					}
                    
                    urlDrawable.setDrawable(drawable);
                    // Setting the same text again makes the view lay out anew with the new
                    // URLDrawable bounds.
                    RichText.this.setText(RichText.this.getText());

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawabletemp) {
                    // Picasso passes in the errorImage given below, so its bounds are the d_w by
                    // d_h set in init.
                    urlDrawable.setBounds(errorDrawabletemp.getBounds());
                    urlDrawable.setDrawable(errorDrawabletemp);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawabletemp) {
                    // Picasso passes in placeHolder here, so the space reserved while loading is
                    // the default box.
                    urlDrawable.setBounds(placeHolderDrawabletemp.getBounds());
                    urlDrawable.setDrawable(placeHolderDrawabletemp);
                }
            };
            addTarget(target);
            // placeholder() leads to onPrepareLoad at the start, and error() supplies the drawable
            // that onBitmapFailed receives.
            Picasso.with(getContext()).load(source).placeholder(placeHolder).error(errorImage).into(target);
            return urlDrawable;
        }
    };
	/**
	 * The arguments are overwritten from the WindowManager's default display, so the values passed
	 * in have no effect.
	 */
	public void setViewLouayt( int mScreenWidth,int mScreenHeight) {
		WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();
		
		this.mScreenWidth=mScreenWidth;
		this.mScreenHeight=mScreenHeight;
	}
	/**
	 * 将字符问替换	
	 * @param url 字符串
	 * @param answer 填空答案
	 * @return 返回带标记的填空 
	 */
	
	public  String  getVerificationData(String url,ArrayList<Answer> answer){
		
		if (answer!=null) {
			 answer.size();
		}
 		//那就掉额外增加的标签
 		url = url.replaceAll("<a href[^>]*>", "");
 		url = url.replaceAll("</a>", "");
 		// Each marker splits the text, so "A#BLANK#B#BLANK#C" gives three pieces and a blank after
 		// the first two. String.split drops trailing empty pieces, so a marker at the very end
 		// produces no blank.
 		String[] surl = url.split("#BLANK#");
 		
 		gson= new Gson();

 		//String url 的长度
 		int len = surl.length;
 		
 		StringBuffer sb = new StringBuffer();
 		for(int i=0;i<len;i++){
 			sb.append(surl[i]);
 			 //控制下标
 			if(i!=len-1){
 				//查找是否存在答案
 				if (answer!=null) {
 					//获取答案
 					Answer answerItem = getAnswer(i, answer);
 					//是否有答案
 					if (answerItem!=null) {
 						
 						if (answerItem.answer_content!=null) {
 					 				//是否有填写答案
 		 					if(answerItem.answer_content.length()>0){
 								// The href is the URL-encoded JSON of the blank index and answer.
 								// The answer shown is HTML-escaped, so "a<b" shows literally.
 								String href = URLCommonConfig.EncoderUTF8(parData(i,answerItem.answer_content));
 		 						sb.append("<a href=\"http://www.fillblank.example/");
 		 						sb.append(href+"/\" >");
 		 						sb.append(TextUtils.htmlEncode(answerItem.answer_content));
 		 						sb.append("</a>");
 		 					}else {
 								// A blank with an empty answer shows six underscores and carries
 								// an empty answer in its JSON.
 								String href = URLCommonConfig.EncoderUTF8(parData(i,""));
 		 						sb.append("<a href=\"http://www.fillblank.example/");
 		 						sb.append(href);
 		 						sb.append("/\" >______</a>");
 							}
 						}else {
							String href = URLCommonConfig.EncoderUTF8(parData(i,""));
	 						sb.append("<a href=\"http://www.fillblank.example/");
	 						sb.append(href);
	 						sb.append("/\" >______</a>");
						}
 						
 					}else{
 						String href = URLCommonConfig.EncoderUTF8(parData(i,""));
 						sb.append("<a href=\"http://www.fillblank.example/");
 						sb.append(href);
 						sb.append("/\" >______</a>");
 					}
				}else {
						// With no answer list at all, every blank is shown empty.
						String href = URLCommonConfig.EncoderUTF8(parData(i,""));
						sb.append("<a href=\"http://www.fillblank.example/");
						sb.append(href);
						sb.append("/\" >______</a>");
				}
 			}
 		}
		return sb.toString();
	}
	/**
	 * 将字符问替换
	 * @param url 字符串
	 * @param answer 填空答案
	 * @return 返回带标记的填空
	 */

	public  String  getVerificationDataOrder(String url,ArrayList<Answer> answer){
		
		if (answer!=null) {
			 answer.size();
		}
 		//那就掉额外增加的标签
 		url = url.replaceAll("<a href[^>]*>", "");
 		url = url.replaceAll("</a>", "");
 		// The steps match getVerificationData, but empty blanks show a 1-based number, so the
 		// blank at index 2 reads ___3___.
 		String[] surl = url.split("#BLANK#");
 		
 		gson= new Gson();

 		//String url 的长度
 		int len = surl.length;
 		
 		
 		StringBuffer sb = new StringBuffer();
 		for(int i=0;i<len;i++){
 			sb.append(surl[i]);
 			 //控制下标
 			if(i!=len-1){
 				if (answer!=null) {
 					//获取答案
 					Answer answerItem = getAnswer(i, answer);
 					//是否有答案
 					if (answerItem!=null) {
 						
 						if (answerItem.answer_content!=null) {
 					 				//是否有填写答案
 		 					if(answerItem.answer_content.length()>0){
 								String href = URLCommonConfig.EncoderUTF8(parData(i,answerItem.answer_content));
 		 						sb.append("<a href=\"http://www.fillblank.example/");
 		 						sb.append(href+"/\" >");
 		 						sb.append(TextUtils.htmlEncode(answerItem.answer_content));
 		 						sb.append("</a>");
 		 					}else {
 								String href = URLCommonConfig.EncoderUTF8(parData(i,""));
 		 						sb.append("<a href=\"http://www.fillblank.example/");
 		 						sb.append(href);
 		 						// The label uses i+1, while the JSON keeps the 0-based index i.
 		 						sb.append("/\" >"+"___"+(i+1)+"___</a>");
 							}
 						}else {
							String href = URLCommonConfig.EncoderUTF8(parData(i,""));
	 						sb.append("<a href=\"http://www.fillblank.example/");
	 						sb.append(href);
	 						sb.append("/\" >"+"___"+(i+1)+"___</a>");
						}
 						
 					}else{
 						String href = URLCommonConfig.EncoderUTF8(parData(i,""));
 						sb.append("<a href=\"http://www.fillblank.example/");
 						sb.append(href);
 						sb.append("/\" >"+"___"+(i+1)+"___</a>");
 					}
				}else {
						String href = URLCommonConfig.EncoderUTF8(parData(i,""));
						sb.append("<a href=\"http://www.fillblank.example/");
						sb.append(href);
						sb.append("/\" >"+"___"+(i+1)+"___</a>");
				}
 				
 			}
 		}
		return sb.toString();
	}
	
	/**
	 * 	获取当前答案
	 * @param i 填空的遮蔽
	 * @param answer 答案的集合
	 * @return 返回答案
	 */
	private Answer getAnswer(int i, ArrayList<Answer> answer) {
		// Scans the whole list, so if two answers share a sort_no the later one wins. It returns
		// null when nothing matches, and callers check that answer is not null first.
		Answer result = null;
		int size = answer.size();
		for(int j=0;j<size;j++){
			Answer sanswer = answer.get(j);
			if(i == sanswer.sort_no){
				result = sanswer;
			}
		}
		return result;
	}
	/**
	 * 	隐藏填空
	 * @param url 加餐填空的URL
	 * @param p 填空的顺序
	 * @param txt 填空的字符串
	 * @return 空字符串
	 */
	public String setTextData(String url,int p,String txt) {
		String[] qurl = url.split("<a href[^>]*a>");
		int indexOf = url.indexOf("<a");
		int lastIndexOf = url.indexOf("</a>");
		gson= new Gson();
		return "";
		
	}
	
 public String setDatatoText(String text ,int postion) {
		// Needs answer to be allocated and postion to be within its length. It returns text
		// unchanged.
		answer[postion]=text;
		return text;
		
	}
 
 public String parData(int i,String txt){
		Gson gson = new Gson();
		
		RichBase richBase = new RichBase();
		// The index is stored as a decimal string, so i=2 gives "2".
		richBase.num=i+"";
		richBase.answer=txt;
		return gson.toJson(richBase);
	}
 
	@Override
	public CharSequence getText() {		
		return super.getText();
	}
	
	
    /**
     * Gets every link URL of the current text in order, plus the index of the one tapped.
     */
    public interface OnUrlClickListener {
        void onUrlClicked(List<String> imagesUrl, int position);
    }

    /**
     * Has the same list-and-position form as OnUrlClickListener.
     */
    public interface OnImageClickListener {
        void imageClicked(List<String> imagesUrl, int position);
    }
}
