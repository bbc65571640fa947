/*
 * Pairs one answer text with the number of its question.
 */
package velrono.com.base;

public class RichBase {
	/** 题目答案 */
	public String answer;
	/** 对应题目编号 */
	public String num;
}
