/*
 * Binds an ArrayList<QuestionInfo> to list rows for a question review screen, using two row
 * layouts chosen by getItemViewType: a normal row for questions without children and a special row
 * for questions that carry child_question_list. getView fills the shared headers (part, section,
 * conversation) and the numbered stem with its score. It then hands normal rows to swQuestionInfo,
 * which adds option views, true/false buttons, fill-in text or the student's answers according to
 * question_type. The chapters and parts maps persist across all getView calls and decide which row
 * owns each header. Listening rows share one lazily created MediaPlayer, which stopMedia releases.
 */
package com.velrono.football.collect.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrono.com.base.Answer;
import velrono.com.base.Chapter;
import velrono.com.base.ItemList;
import velrono.com.base.PartInfo;
import velrono.com.base.QuestionInfo;
import velrono.com.view.RichText;

import com.velrono.football.R;
import com.velrono.football.collect.view.OptionView;
import com.velrono.football.qrscan.config.URLConfig;
import com.view.AudioPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 功能描述：答题页面listView配置器
 */

@SuppressLint("ResourceAsColor")
public class CollectQuestionAdapter extends BaseAdapter implements
		MediaPositionInterfce {
	Intent intent;
	/**
	 * Never read in this adapter.
	 */
	private static final String HAD_CORRECTED = "135005";// 已经被打回
	// 多选
	private static final int MUCH_CHOICE = 108001;
	// 单选
	private static final int SINGLE_CHOICE = 108000;
	// 判断 题
	private static final int CHARGE = 108002;
	// 填空
	private static final int FILLING = 108003;
	// 简题
	private static final int SHORT_ANSWER = 108004;
	/**
	 * Rows shown by the adapter; getCount, getItem and getView index it directly, and getData
	 * returns this same reference rather than a copy.
	 */
	private ArrayList<QuestionInfo> data;

	private int playingPosition = -1;// 这是正在播放的位置

	private Activity mContext = null;

	private LinearLayout.LayoutParams p;

	private RelativeLayout.LayoutParams tp;

	/**
	 * When true, every choice option built through getOptionView also makes the row's result_lay
	 * visible.
	 */
	public boolean INIT = false;

	/**
	 * Single player shared by all listening rows; created on the first listening bind and released
	 * by stopMedia, after which the next listening bind creates a new one.
	 */
	private MediaPlayer media;// 播放音频

	private ArrayList<QuestionInfo> sourceData;
	private int modifytype;// 打回类型

	/**
	 * TYPE_COUNT must equal the number of distinct values getItemViewType returns, so ListView
	 * keeps separate recycle pools and a convertView always carries the matching holder type.
	 */
	private static final int TYPE_NOMARL = 0;
	private static final int TYPE_SPECIAL = 1;
	private static final int TYPE_COUNT = 2;

	/**
	 * When true, fill-in and answer-type rows show result_lay.
	 */
	public boolean IS_ONPEN = false;

	// 按选项序号排序
	Comparator comp = new Comparator() {
		// Orders ItemList entries by ascending sort_no; Collections.sort is stable, so entries
		// with equal numbers keep their incoming order.
		@Override
		public int compare(Object o1, Object o2) {
			ItemList first = (ItemList) o1;
			ItemList second = (ItemList) o2;
			if (first.sort_no < second.sort_no) {
				return -1;
			} else if (first.sort_no > second.sort_no) {
				return 1;
			}
			return 0;
		}
	};

	/**
	 * Leaves INIT and IS_ONPEN false.
	 */
	public CollectQuestionAdapter(Activity ctx, ArrayList<QuestionInfo> data) {
		mContext = ctx;
		this.data = data;
	}

	public CollectQuestionAdapter(Activity ctx, ArrayList<QuestionInfo> data,
			boolean INIT) {
		mContext = ctx;
		this.data = data;
		this.INIT = INIT;
	}

	public CollectQuestionAdapter(Activity ctx, ArrayList<QuestionInfo> data,
			boolean INIT, boolean IS_ONPEN) {
		mContext = ctx;
		this.data = data;
		this.INIT = INIT;
		this.IS_ONPEN = IS_ONPEN;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<QuestionInfo> getData() {
		return data;
	}

	/**
	 * Caches view lookups for the normal row layout; it is stored as the row's tag so a recycled
	 * row skips findViewById.
	 */
	class ViewHolder {
		TextView question_item_txt, score, section, conversation, chapter;// 题号，小题的分数②
		RelativeLayout preview_layout, rich_relatice_view;
		// 放置题号，小题分数布局和富文本布局
		LinearLayout All_layout, top_line, bottom_line;// 添加控件的布局.条目间的间隔
		RichText question_txt, edit_view;
		TextView note_txt;
		RelativeLayout relatice_view;
		GridView grid_image;// 图片布局

		ImageView rImage;// 作答结果图片

		ImageView gImage;// 打回的布局放大图

		LinearLayout analysis_note_linear;// 答案和解析

		FrameLayout result_lay;// 作答结果布局
	}

	/**
	 * 加载多选布局item
	 */

	class MultipleViewHolder {
		RichText question_txt; // 题别，小题分数，（题面，小题选项）

		LinearLayout top_line;
		// 音频播放界面
		AudioPlayerView play;
		TextView chapter;
	}

	/**
	 * A question with at least one child question uses the special layout; a null or empty child
	 * list falls back to the normal layout.
	 */
	@Override
	public int getItemViewType(int position) {
		if (data.get(position).child_question_list != null
				&& data.get(position).child_question_list.size() != 0) {
			return TYPE_SPECIAL;
		} else {
			return TYPE_NOMARL;
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;

	}

	/**
	 * Each map links a chapter id to the position, as a string, of the first row that showed its
	 * header. A later row with the same id hides the header, and the owning row shows it again
	 * when rebound. Example: part X first bound at position 3 stores "3"; position 5 of part X
	 * hides the title; position 3 scrolled back into view shows it. Nothing in this class removes
	 * entries.
	 */
	private HashMap<String, String> chapters = new HashMap<String, String>();
	private HashMap<String, String> parts = new HashMap<String, String>();

	@TargetApi(11)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int currentType = getItemViewType(position);
		if (currentType == TYPE_NOMARL) {
			// 普通的题面加载
			ViewHolder holder;
			// Inflated against the parent but not attached, so the list supplies the layout
			// params.
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.task_preview_list_view3, parent, false);

				holder = new ViewHolder();

				holder.rich_relatice_view = (RelativeLayout) convertView
						.findViewById(R.id.rich_relatice_view);
				holder.rImage = (ImageView) convertView.findViewById(R.id.rImage);
				holder.preview_layout = (RelativeLayout) convertView
						.findViewById(R.id.preview_layout);
				holder.question_txt = (RichText) convertView
						.findViewById(R.id.question_txt);
				// 填空题时的富文本编辑框

				holder.edit_view = (RichText) convertView
						.findViewById(R.id.edit_view);

				holder.question_item_txt = (TextView) convertView
						.findViewById(R.id.question_item_txt);

				holder.score = (TextView) convertView.findViewById(R.id.score);

				holder.section = (TextView) convertView
						.findViewById(R.id.section);
				holder.conversation = (TextView) convertView
						.findViewById(R.id.conversation);
				holder.chapter = (TextView) convertView
						.findViewById(R.id.chapter);

				holder.All_layout = (LinearLayout) convertView
						.findViewById(R.id.All_layout);

				holder.top_line = (LinearLayout) convertView
						.findViewById(R.id.top_line);
				holder.bottom_line = (LinearLayout) convertView
						.findViewById(R.id.bottom_line);

				// 添加歌笔头
				holder.relatice_view = (RelativeLayout) convertView
						.findViewById(R.id.relatice_view);

				holder.grid_image = (GridView) convertView
						.findViewById(R.id.grid_image);

				holder.gImage = (ImageView) convertView.findViewById(R.id.gImage);

				holder.analysis_note_linear = (LinearLayout) convertView
						.findViewById(R.id.analysis_note_linear);
				holder.note_txt = (TextView) convertView
						.findViewById(R.id.note_txt);

				holder.result_lay = (FrameLayout) convertView
						.findViewById(R.id.result_lay);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			QuestionInfo c = data.get(position);

			// 加载父题的大题标题属性信息
			holder.chapter.setVisibility(View.GONE);

			// Part headers are considered only for top-level rows (childPosition -1); child rows
			// keep the header hidden.
			if (c.childPosition == -1 && c.question_part_list != null) {
				ArrayList<PartInfo> clist = c.question_part_list;
				for (int i = 0; i < clist.size(); i++) {
					PartInfo chapter = clist.get(i);

					// Only the part matching this question's quiz_chapter_id matters; the first
					// row to reach it claims the header in parts.
					if (c.quiz_chapter_id.equals(chapter.quiz_chapter_id)) {
						if (!parts.containsKey(chapter.quiz_chapter_id)) {

							holder.chapter.setText(chapter.quiz_chapter_name);
							holder.chapter.setVisibility(View.VISIBLE);
							parts.put(chapter.quiz_chapter_id,
									position + "");
						} else {
							String temp = parts
									.get(chapter.quiz_chapter_id);
							if (!temp.equals(position + "")) {
								holder.chapter.setVisibility(View.GONE);
							} else {
								holder.chapter.setText(chapter.quiz_chapter_name);
								holder.chapter.setVisibility(View.VISIBLE);
							}
						}

					}
				}
			}

			// 加载章节信息
			if (c.parent_question_type == URLConfig.LISTENING_TYPE) {
				// Both are hidden before the loop for the same recycling reason; the loop re-shows
				// only headers this row owns.
				holder.section.setVisibility(View.GONE);
				holder.conversation.setVisibility(View.GONE);

				if (c.question_chapter_list != null) {
					ArrayList<Chapter> clist = c.question_chapter_list;
					for (int i = 0; i < clist.size(); i++) {
						Chapter chapter = clist.get(i);
						// parent_id "-1" marks a top-level section, shown in section. Any other
						// parent makes the chapter a conversation, shown in conversation, and its
						// parent section is looked up below.
						if (c.question_chapter_id
								.equals(chapter.question_chapter_id)
								&& chapter.parent_id.equals("-1")) {
							if (!chapters
									.containsKey(chapter.question_chapter_id)) {

								holder.section.setText(chapter.question_chapter_name);
								holder.section.setVisibility(View.VISIBLE);
								chapters.put(chapter.question_chapter_id,
										position + "");
							} else {
								String temp = chapters
										.get(chapter.question_chapter_id);
								if (!temp.equals(position + "")) {
									holder.section.setVisibility(View.GONE);
								} else {
									holder.section.setText(chapter.question_chapter_name);
									holder.section
											.setVisibility(View.VISIBLE);
								}
							}

						} else if (c.question_chapter_id
								.equals(chapter.question_chapter_id)
								&& !chapter.parent_id.equals("-1")) {
							if (!chapters
									.containsKey(chapter.question_chapter_id)) {

								holder.conversation.setText(chapter.question_chapter_name);
								holder.conversation.setVisibility(View.VISIBLE);
								chapters.put(chapter.question_chapter_id,
										position + "");

							} else {
								String temp = chapters
										.get(chapter.question_chapter_id);
								if (!temp.equals(position + "")) {
									holder.conversation.setVisibility(View.GONE);
								} else {
									holder.conversation.setText(chapter.question_chapter_name);
									holder.conversation
											.setVisibility(View.VISIBLE);
								}
							}

							// Finds the conversation's parent chapter in the same list and shows
							// it as the section header if this row owns it, so the first
							// conversation of a section also prints that section's title.
							for (int j = 0; j < clist.size(); j++) {
								Chapter chapterj = clist.get(j);
								if (chapterj.question_chapter_id
										.equals(chapter.parent_id)) {
									if (!chapters
											.containsKey(chapterj.question_chapter_id)) {

										holder.section.setText(chapterj.question_chapter_name);
										holder.section.setVisibility(View.VISIBLE);
										chapters.put(
												chapterj.question_chapter_id,
												position + "");
									} else {
										String tempj = chapters
												.get(chapterj.question_chapter_id);
										if (!tempj.equals(position + "")) {
											holder.section.setVisibility(View.GONE);
										} else {
											holder.section.setText(chapterj.question_chapter_name);
											holder.section
													.setVisibility(View.VISIBLE);
										}
									}

								}
							}
						}
					}
				}

			} else {
				holder.section.setVisibility(View.GONE);
				holder.conversation.setVisibility(View.GONE);
			}

			// Both start hidden; swQuestionInfo makes them visible only for the question types and
			// flags that need them.
			holder.relatice_view.setVisibility(View.GONE);
			holder.result_lay.setVisibility(View.GONE);
			// 将所有动态添加的view全部清空，再重新添加
			holder.All_layout.removeAllViews();

			// 判断是否是小题 是则隐藏 分割线，大题就不隐藏
			if (c.childPosition != -1) {

				holder.top_line.setVisibility(View.GONE);
				holder.bottom_line.setVisibility(View.GONE);

			} else {

				holder.top_line.setVisibility(View.VISIBLE);
				holder.bottom_line.setVisibility(View.VISIBLE);

			}

			String question_score = c.question_score;

			// A missing or empty score is shown as 2.
			if (question_score == null || question_score.equals("")) {
				question_score = "2";
			}
			holder.score.setText(question_score + "");

			if (c != null) {
				String TXT = c.question_content;

				if (TXT == null) {
					TXT = "";
				}
				// Stripped for all types, while <br/> is removed below only for non-fill-in
				// questions, so fill-in text keeps its breaks when passed on.
				TXT = TXT.replace("<p>", "");

				if (c.question_type != FILLING) {
					holder.rich_relatice_view.setVisibility(View.GONE);
					holder.question_txt.setVisibility(View.VISIBLE);
					TXT = TXT.replace("<br/>", "");
					if (c.childPosition == -1) {

						// Java evaluates left to right, so parentPosition + 1 is added as an int
						// before the string join: parentPosition 2 with score "5" and text
						// "Who..." gives "3. (5分)Who...".
						String url = holder.question_txt
								.getVerificationData(c.parentPosition + 1 + ". (" +
										question_score + "分)" + TXT, null);
						holder.question_txt.setRichText(url);

					} else {

						// Child rows are numbered from their own childPosition instead of the
						// parent's index.
						String url = holder.question_txt
								.getVerificationData(c.childPosition + 1 + ". (" +
										question_score + "分)" + TXT, null);
						holder.question_txt.setRichText(url);
					}
				} else {
					holder.rich_relatice_view.setVisibility(View.VISIBLE);
					holder.question_txt.setVisibility(View.GONE);
					// Cleared before swQuestionInfo writes the new text, so a recycled row does
					// not show the previous stem.
					holder.edit_view.setText("");

				}
				// TXT arrives already stripped; for fill-in questions it is rendered into
				// edit_view there.
				swQuestionInfo(holder, c, TXT, position);
			}
		} else if (currentType == TYPE_SPECIAL) {
			// 特殊的题型读题
			MultipleViewHolder mholder;
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.task_preview_list_view_special2, parent, false);

				mholder = new MultipleViewHolder();

				mholder.question_txt = (RichText) convertView
						.findViewById(R.id.question_txt);
				mholder.top_line = (LinearLayout) convertView
						.findViewById(R.id.top_line);

				mholder.play = (AudioPlayerView) convertView
						.findViewById(R.id.play_view);

				mholder.chapter = (TextView) convertView
						.findViewById(R.id.chapter);
				convertView.setTag(mholder);
			} else {
				mholder = (MultipleViewHolder) convertView.getTag();
			}
			QuestionInfo c = data.get(position);

			// Only listening questions register this adapter as the player's position callback and
			// receive the shared MediaPlayer.
			if (c.question_type == URLConfig.LISTENING_TYPE) {
				mholder.play.setMediaPositionInterfce(this);
				if (media == null) {
					media = new MediaPlayer();
				}

				mholder.play.setPlayer(media);
			}

			// Uses the same part-header claim as normal rows, but applies it to every special row,
			// and treats a null part list as empty.
			mholder.chapter.setVisibility(View.GONE);
			ArrayList<PartInfo> clist = c.question_part_list;
			if (clist == null) {
				clist = new ArrayList<PartInfo>();
			}

			for (int i = 0; i < clist.size(); i++) {
				PartInfo chapter = clist.get(i);
				if (c.quiz_chapter_id.equals(chapter.quiz_chapter_id)) {
					if (!parts.containsKey(chapter.quiz_chapter_id)) {

						mholder.chapter.setText(chapter.quiz_chapter_name);
						mholder.chapter.setVisibility(View.VISIBLE);
						parts.put(chapter.quiz_chapter_id, position + "");
					} else {
						String temp = parts.get(chapter.quiz_chapter_id);
						if (!temp.equals(position + "")) {
							mholder.chapter.setVisibility(View.GONE);
						} else {
							mholder.chapter.setText(chapter.quiz_chapter_name);
							mholder.chapter.setVisibility(View.VISIBLE);
						}
					}

				}
			}

			// The first row has no separator above it.
			if (position == 0) {
				mholder.top_line.setVisibility(View.GONE);
			} else {
				mholder.top_line.setVisibility(View.VISIBLE);
			}
			String question_score = c.question_score;

			if (question_score == null || question_score.equals("")) {
				question_score = "2";
			}

			if (c != null) {
				// An empty string is written back onto the QuestionInfo itself, so the src lookup
				// below never calls indexOf on null.
				if (c.question_content == null) {
					c.question_content = "";
				}
				String TXT = c.question_content;
				TXT = TXT.replace("<p>", "");
				TXT = TXT.replace("<br/>", "");
				// In this branch rows are numbered by parentPosition, unlike normal child rows.
				String url = mholder.question_txt.getVerificationData(
						c.parentPosition + 1 + ". (" +
								question_score + "分)" + TXT, null);
				mholder.question_txt.setRichText(url);
			}

			if (c.question_type == URLConfig.LISTENING_TYPE) {
				mholder.play.setVisibility(View.VISIBLE);
				// Takes the audio URL from the content: the text after "src=" plus one quote, up
				// to and including the first "mp3". For src="a/b.mp3" this gives a/b.mp3. If
				// either marker is missing, the URL is empty.
				int srcIndex = c.question_content.indexOf("src=");
				String afterSrc = srcIndex < 0 ? "" : c.question_content.substring(srcIndex + 5);
				int mp3Index = afterSrc.indexOf("mp3");
				String audioUrl = mp3Index < 0 ? "" : afterSrc.substring(0, mp3Index + 3);
				Log.i("aaa", audioUrl);
				mholder.play.setPlayUrl(audioUrl);// 加载题头的音频文件

			} else {
				mholder.play.setVisibility(View.GONE);
			}

		}// 特殊题型尾部

		return convertView;
	}

	/**
	 * Fills the type-specific part of a normal row. Codes 108000 and 108001 become sorted option
	 * views, and 108002 gets true/false buttons. 108003 renders the stem in edit_view, and every
	 * other value shows the student's answers as text and grid.
	 */
	private void swQuestionInfo(ViewHolder holder, QuestionInfo c, String TXT,
			int position) {
		// The half-open range matches only the single-choice and multiple-choice codes.
		if (c.question_type < CHARGE && c.question_type >= SINGLE_CHOICE) {

			if (c.item_list != null) {
				// Sorts the question's own list in place, so the stored order changes after the
				// first bind.
				Collections.sort(c.item_list, comp);

				int size = c.item_list.size();
				for (int i = 0; i < size; i++) {

					StringBuffer bu = new StringBuffer();
					ItemList item = c.item_list.get(i);
					bu.append("     ");
					bu.append(item.question_item_content);

					// Five leading spaces indent each option. The chain then drops paragraph and
					// break tags and closes gaps such as "< span" into "<span"; "< p" becomes "<p
					// ".
					String txt = bu.toString()
							.replaceAll("<p>", "").replaceAll("</p>", "")
							.replaceAll("<br/>", "").replaceAll("< p", "<p ")
							.replaceAll("< span", "<span")
							.replaceAll("< /span", "</span")
							.replaceAll("< sup", "<sup")
							.replaceAll("< /sup", "</sup").replaceAll("< img", "<img");

					// getSort turns sort_no into the option's letter label; for example, sort_no 2
					// gives "C".
					View v = getOptionView(holder, String.valueOf(getSort(item.sort_no)),
							txt, INIT, item);
					v.setFocusable(false);
					holder.All_layout.addView(v);
				}
			}
		} else if (c.question_type == CHARGE) {
			// Replaces item_list on the QuestionInfo with two fresh items, 对 and 错, on every bind,
			// so any options already stored there are discarded.
			c.item_list = new ArrayList<ItemList>();
			ItemList il = new ItemList();
			il.question_item_content = "对";
			c.item_list.add(il);
			ItemList il1 = new ItemList();
			il1.question_item_content = "错";
			c.item_list.add(il1);
			if (c.item_list != null) {

				View v = getincludeView(holder, c.item_list, INIT);
				v.setFocusable(false);
				holder.All_layout.addView(v);
			}

		} else if (c.question_type == FILLING) {

			// Recomputed here with the same default of 2 that getView uses.
			String question_score = c.question_score;

			if (question_score == null || question_score.equals("")) {
				question_score = "2";
			}

			// Uses the same numbering rule as getView, but writes into the fill-in editor instead
			// of question_txt.
			if (c.childPosition == -1) {

				String url = holder.edit_view
						.getVerificationData(c.parentPosition + 1 + ". (" +
								question_score + "分)" + TXT, null);
				holder.edit_view.setRichText(url);

			} else {

				String url = holder.edit_view
						.getVerificationData(c.childPosition + 1 + ". (" +
								question_score + "分)" + TXT, null);
				holder.edit_view.setRichText(url);
			}
			if (IS_ONPEN) {
				holder.result_lay.setVisibility(View.VISIBLE);
			}
		} else {

			// Answer-type rows show the block holding the first answer's text and the image grid.
			holder.relatice_view.setVisibility(View.VISIBLE);

			if (c.student_answer != null) {

				ArrayList<Answer> list = c.student_answer.user_answer_list;
				if (list != null) {
					int is_right = c.student_answer.is_right;

					int size = list.size();

					// With more than one answer, the first is shown as text and the rest go to the
					// image grid. With one or none, the old grid data is cleared so a recycled row
					// shows no stale images.
					if (size > 1) {
						Answer a = list.get(0);
						if (a != null) {
							holder.question_item_txt.setText(list.get(0).answer_content);
						}

						// This local shadows the adapter's data field and holds the answers from
						// index 1 onward.
						ArrayList<Answer> data = new ArrayList<Answer>();

						data.clear();

						for (int i = 0; i < list.size(); i++) {
							if (i != 0) {
								data.add(list.get(i));
							}

						}

						// A new grid adapter is built each time a multi-answer row is bound.
						AnswerGridAdapter aAdapter = new AnswerGridAdapter(mContext,
								data);

						holder.grid_image.setAdapter(aAdapter);
						if (IS_ONPEN) {
							holder.result_lay.setVisibility(View.VISIBLE);

						}

					} else {

						Answer a = size == 0 ? null : list.get(0);

						// Reuses whatever adapter the recycled grid already has and empties its
						// list in place.
						AnswerGridAdapter adapter = (AnswerGridAdapter) holder.grid_image
								.getAdapter();
						if (adapter != null) {
							adapter.getData().clear();
							adapter.notifyDataSetChanged();
						}
						if (a != null) {
							holder.question_item_txt.setText(list.get(0).answer_content);
						}

						if (IS_ONPEN) {
							holder.result_lay.setVisibility(View.VISIBLE);

						}

					}
				}
			} else {
				// With no student answer, the text is blanked and the grid gets an empty adapter.
				if (IS_ONPEN) {
					holder.result_lay.setVisibility(View.VISIBLE);
				}
				holder.question_item_txt.setText("");
				AnswerGridAdapter aAdapter = new AnswerGridAdapter(mContext,
						new ArrayList<Answer>());
				holder.grid_image.setAdapter(aAdapter);

			}

		}

	}

	/**
	 *停止正在播放的音频
	 */
	public void stopMedia() {
		// Stops and releases the player, then drops the reference so the next listening bind
		// creates a new one; a second call does nothing because of the null check.
		if (media != null) {
			media.stop();
			media.release();
			media = null;
		}
	}

	/**
	 * 功能描述：查询题目在集合中的位置
	 * 
	 * @param c
	 *            问题信息
	 */
	private int getPosition(QuestionInfo c) {
		// Matches by reference. With no match the result is 0, the same as a match at the first
		// index, and with duplicates the last matching index wins.
		int position = 0;

		int size = data.size();

		for (int i = 0; i < size; i++) {
			if (c == data.get(i)) {
				position = i;
			}
		}

		return position;
	}

	/**
	 * 功能描述：绘制多选题的控件
	 */
	private View getOptionView(ViewHolder holder, String sort, String text,
			boolean is, ItemList open) {

		// INIT true also reveals the row's result_lay, and is_open decides between the selected
		// and normal look.
		OptionView optionView = new OptionView(mContext);
		optionView.init(sort, text);
		if (is == true) {
			holder.result_lay.setVisibility(View.VISIBLE);
		}
		if (open.is_open) {
			// 已选类
			optionView.setSelect();
		} else {
			// 未选类
			optionView.setSelectNormal();
		}

		return optionView;
	}

	/**
	 * 功能描述：绘制判断题的控件
	 */
	private View getincludeView(ViewHolder holder, ArrayList<ItemList> itemList,
			boolean is) {

		// Each item becomes an unfocusable gray button with weight 1.0 and 20-pixel margins,
		// placed side by side in one horizontal row.
		LinearLayout linear = new LinearLayout(mContext);

		linear.setOrientation(LinearLayout.HORIZONTAL);

		for (int i = 0; i < itemList.size(); i++) {

			StringBuffer bu = new StringBuffer();
			ItemList item = itemList.get(i);

			bu.append(item.question_item_content);

			String txt = bu.toString().replaceAll("<p>", "").replaceAll("</p>", "")
					.replaceAll("<br/>", "");

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			params.setMargins(20, 20, 20, 20);

			Button AddView = new Button(mContext);
			AddView.setFocusable(false);

			AddView.setGravity(Gravity.CENTER);
			AddView.setTextColor(mContext.getResources().getColor(R.color.black));
			AddView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			AddView.setTextSize(20);

			AddView.setText(txt);

			AddView.setLayoutParams(params);
			linear.addView(AddView);
		}

		return linear;
	}

	/**
	 * 功能描述：答案id对应的ascll;
	 */
	private char getSort(int id) {
		// The default 71 is 'G'. sort_no 0 to 5 map to 'A' to 'F', so sort_no 3 returns 'D', and
		// any other value, including negatives, returns 'G'.
		char s = 71;
		switch (id) {
		case 0:
			s = 65;
			break;
		case 1:
			s = 66;
			break;
		case 2:
			s = 67;
			break;
		case 3:
			s = 68;
			break;
		case 4:
			s = 69;
			break;
		case 5:
			s = 70;
			break;
		default:
			break;

		}

		return s;
	}

	@Override
	public void noticePlaying(int position) {
		// Stores the position reported through MediaPositionInterfce; getPlayingPosition returns
		// it, or -1 if nothing has been reported.
		playingPosition = position;
	}

	public int getPlayingPosition() {
		return playingPosition;
	}
}
