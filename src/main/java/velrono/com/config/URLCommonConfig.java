/*
 * Central static configuration: server base addresses, path prefixes, endpoint names, file type
 * codes and local folder names, plus a few helpers. GetSysDirPath uses external storage when it is
 * mounted and the data directory otherwise. It creates four folders under that root, stores the
 * root in COMM_APP_Path and returns the images folder path. GetUrl chooses the operations address
 * when one is set, and otherwise the default. EncoderUTF8 and DecoderUTF8 wrap URL form encoding.
 * Apart from WEB_IP, HTTP_RETURNCODE and VERSION_NAME, every field is a mutable static, so a
 * change made at runtime is seen by every caller.
 */
package velrono.com.config;

import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/*
*URL路径配置
* */
public class URLCommonConfig {
    /**
     * Static, so one value is shared across the app; it starts at 0.
     */
    public static long downloadId;
    public static final String WEB_IP = "http://www.lessonsite.example";
    public static final int HTTP_RETURNCODE = 110000;
    /**
     * These four folder names are relative and begin with a slash. GetSysDirPath appends each one
     * to COMM_APP_Path, so a root R gives R/Velrono/word.
     */
    public static String COMM_FileDirPath = "/Velrono/word"; // sd卡文件目录名
    public static String COMM_ImagesDirPath = "/Velrono/images"; // sd卡图片目录名
    public static String COMM_VoiceDirPath = "/Velrono/voice"; // sd卡语音目录名
    public static String COMM_Download_Path = "/Velrono/APP"; // 下载文件夹名
    /**
     * GetSysDirPath neither reads nor updates this flag; it checks the storage state itself.
     */
    public static boolean COMM_IsHaveSDcart = true;
    public static String COM_ADD_QUIZ = "question/add_quiz"; // 用户答案提交
    /**
     * GetSysDirPath fills this in with the chosen storage root, so it stays empty until that
     * method has run.
     */
    public static String COMM_APP_Path = ""; // 程序根路径
    /**
     * 每页数据量
     */
    public static String PAGE_SIZE = "20";
    public static final String VERSION_NAME = "";

    /**
     * 登录过期标识
     */
    public static int LOGIN_TIMEOU = 202;
    public static int NEW_LOGIN = 110;

    /**
     * 文件类型
     */
    public static String FILE_EXZIM = "104003";// 可执行文件
    /**
     * Like FILE_EXZIM, these type codes are Strings, so compare them with equals, not ==.
     */
    public static String FILE_MOIVE = "105000"; // 小班中互动电影
    public static String FILE_VOICE = "105001"; // pdf文件
    public static String FILE_PIC = "105002"; // 图片
    public static String FILE_TXT = "105004"; // txt文本
    public static String FILE_DOMOIVE = "105003"; // 全屏电影类型

    /* 服务器IP地址 */
    public static String HOME_IP = "http://app.lessonsite.example"; // 正式地址

    /**
     * GetUrl uses this only when its length is greater than 1; otherwise it falls back to HOME_IP.
     */
    public static String COMMUN_HOME_IP = ""; // 运营地址
    /*
     * 服务地址相关
     */
    public static String HOME_URL = "/rc/v1/";
    /**
     * These three prefixes begin and end with a slash, while the endpoint names below have no
     * leading slash.
     */
    public static String HOME_URL1 = "/rc/a/l/";
    public static String HOME_URL2 = "/rc/a/s/";
    public static String WEB_OPEN_FILE = "/mobile.do?action=rscDetail&rscId="; // 文件分享://小班地址

    /**
     * 注册、登陆、找回密码相关接口
     */
    public static String REGISTUSER_URL = "user/register"; // 注册
    public static String LOGINUSER_URL = "user/login"; // 登陆
    public static String USER_DETAILS_URL = "user/get_user_info"; // 用户详细信息
    public static String COMM_GET_FILE_DETAILI = "resource/getDetail.json"; // 文件详细信息
    public static String USER_UPDATE_DETAILS_URL = "user/modify_user_info"; // 修改用户信息（包括修改手机、邮箱）
    /**
     * Uses the rpp_user prefix, unlike the user/ endpoints around it; USER_UPloadHeadImg_URL is a
     * separate user/ path.
     */
    public static String USER_UPDATE_HEADIMAGE_URL = "rpp_user/set_head_img"; // 修改用户头像
    public static String USER_UPDATE_PASSWORD = "user/modify_pwd"; // 修改用户密码

    /*
     * 公共接口
     */
    public static String USER_CITYLIST_URL = "common/getCityList"; // 城市列表
    public static String USER_AREALIST_URL = "common/getAreaList"; // 地区列表
    public static String USER_SectionLIST_URL = "common/getSectionList"; // 学段列表
    public static String USER_GETSMSCODE_URL = "user/get_sms_code"; // 发送短信验证码
    
    public static String GET_DOWNLOAD_QRCODE_URL = "qrcode/get_download_info"; // 获取二维码下载记录
    public static String GET_ADD_DOWNLOAD_URL = "qrcode/add_download_info"; // 添加二维码下载记录
    public static String DETELE_DOWNLOAD_QRCODE_URL = "qrcode/del_download_info"; // 删除二维码下载记录
    public static String USER_GETGradeList_URL = "common/getGradeList"; // 年级列表
    public static String USER_UPloadHeadImg_URL = "user/uploadHeadImg"; // 上传文件更新用户头像
    public static String ERROR_LOG_URL = "sidebar/get_wrong_question"; // 错题本接口
    public static String GET_PAGE_URL = "resource/getList.json"; // 获取讲义试卷题目数量
    public static String USER_SCHOOLLIST_URL = "common/getSchoolList"; // 获取机构组织

    public static String USER_GETPWDLIST_URL = "user/reset_pwd"; // 重设密码

    /**
     * Holds the same path string as SETFAVOURTE_URL, but the two fields are independent, so
     * changing one leaves the other as it is.
     */
    public static String USER_SETFAVOURITELIST_URL = "sidebar/set_favourite"; // 收藏接口

    public static String CONTENTLIST_URL = "publication/getCatalogList.json"; // 获得教材树形目录
    public static String GETCOMMONLIST_URL = "common/get";

    public static String GETCHARPTERLIST_URL = "qrcode/get_charpter_info";

    public static String GETRESLIST_URL = "resource/get_list";

    public static String GETFILEINFO_URL = "qrcode/get_file_info";
    public static String GETSTEPINFO_URL = "qrcode/get_step_info";
    public static String GETQUIZINFO_URL = "qrcode/get_quiz_content";
    public static String SETQUERECORD_URL = "sidebar/set_question_record";

    public static String GETFAVOURTE_URL = "sidebar/get_favourite";
    public static String SETFAVOURTE_URL = "sidebar/set_favourite";
    public static String GETSCHOOLLIST_URL = "user/get_org_list";

    public static String GETCLASSLIST_URL = "class/get_class_list";
    public static String ADDCLASSLIST_URL = "class/add_user_to_class";
    public static String MODIFYCLASSLIST_URL = "class/modify_user_to_class";
    public static String DELETECLASSLIST_URL = "class/delete_user_from_class";
    public static String GETCLASSUSERLIST_URL = "class/get_user_list";
    /**
     * The only endpoint name here that ends with a slash.
     */
    public static String GETUSERIMAGELIST_URL = "common/get_file/";
    public static String GETEXERCISELIST_URL = "question/get_exercise_activity_list";

    public static String GETRATEACCRACY_URL = "question/get_question_accuracy";
    /**
     * Same base path as GET_KNOWLEDGE_ACCURACY_URL but without its suffix; the two are separate
     * values.
     */
    public static String GETKNOWLEDGE_URL = "question/get_knowledge_accuracy";

    public static String Update_APP_URL = "app_version/get_latest";
    public static String Update_SOME_URL = "app_version/get_app_version";

    public static String ADDELCOLLECT = "resource/addDelCollect.json"; // 收藏与取消收藏
    public static String GET_COLLECT_LIST_URL = "resource/getCollectlist.json"; //获取收藏列表
    public static String ADD_FEEDBACK_URL = "rpp_user/add-feedback.json";
    public static String COMM_GET_QUESTION_URL = "question/get_list.json"; // 获取单道题目信息
    public static String COMM_GET_QUIZ_LIST_URL = "question/get_quiz_list"; // 获取练习测试列表
    /**
     * Together with COMM_GET_QUIZ_URL1, these are two separate quiz-detail paths that differ in
     * naming style.
     */
    public static String COMM_GET_QUIZ_URL = "question/get_quiz.json"; // 模拟题信息
    public static String COMM_GET_QUIZ_URL1 = "question/getQuiz.json"; // 模拟题信息
    public static String COMM_GET_EXERCISE_URL = "question/get_stu_exercise_list.json"; // 练习-测试信息
    public static String GET_SUBJECTLIST_URL = "class/get_subject_list"; // 班级科目列表
    public static String GET_QuizsInfo_List_URL = "question/getQuizsInfoList.json"; // 批量获取试卷/多更新条目详情
    public static String UPLOAD_FILE_URL = "common/upload_file"; // 上传文件
    public static String GET_KNOWLEDGE_ACCURACY_URL = "question/get_knowledge_accuracy.josn"; // 考点统计列表
    /**
     * Has the same description as COM_ADD_QUIZ but names a different path.
     */
    public static String COMM_ADD_USER_ANSWER_URL = "question/add_user_answer.josn"; // 用户答案提交
    public static String GETQQIZ_NOTMASTER_URL = "question/getQuizNotmasterList.json"; // 获取掌握情况
    public static String GET_INTELLIGENT_URL = "question/intelligent_get_question.json"; // 智能微课
    public static String PUHS_URL = "resource/addRecommandResource.json"; // 推荐
    public static String COMM_GET_MESSAGE_URL = "common/get_latest_message"; // 提醒推送(作业最新提醒)
    public static String GET_DATECLASS_URL = "question/getActDateClassScore"; // 获取某个班某天的作业
    public static String MODIFY_QUIZHANDLED_URL = "question/modifyQuizHandled.json"; // 作业批改
    public static String GETACTCLASS_URL = "question/get_actclass_detail"; // 活动班级
    public static String GETACTIVITYCLASS_URL = "question/getActivityClassScore.json"; // 活动班级
    public static String DELETEACTIVITY_URL = "question/deleteActivity.json"; // 删除活动
    public static String COMM_ACCOUNTBINDBAK_URL = "user/accountBindingToBak"; // 小班账户与小贝账户绑定
    public static String ADD_POINT_RECORD = "pay/addPointRecord.json"; //积分充值

    /**
     * Writes the chosen root into COMM_APP_Path as a side effect, so code that reads that field
     * needs this method to run first. With root R, the result is R plus COMM_ImagesDirPath, that
     * is R/Velrono/images, and the word, voice and download folders are created beside it.
     */
    public static String GetSysDirPath() {
        // Starts as the relative images folder name; each branch puts the root in front of it
        // before it is returned.
        String sdCardImagesPath = URLCommonConfig.COMM_ImagesDirPath;
        // Uses external storage only when its state is exactly MEDIA_MOUNTED; read-only or removed
        // media go to the data directory branch.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // Concatenating with a String turns the File into its path text.
            URLCommonConfig.COMM_APP_Path = "" + Environment.getExternalStorageDirectory();
            String filePath = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_FileDirPath;

            File _cacheDir = new File(filePath);
            // mkdirs also creates missing parents such as the Velrono folder. Its boolean result
            // is ignored, so the method goes on and returns the path even if creation fails.
            if (!_cacheDir.exists()) {
                _cacheDir.mkdirs();
            }

            String imagesPath = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_ImagesDirPath;
            File _imagesCacheDir = new File(imagesPath);
            if (!_imagesCacheDir.exists()) {
                _imagesCacheDir.mkdirs();
            }

            String VoiceDirPath = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_VoiceDirPath;
            File _VoiceDirPath = new File(VoiceDirPath);
            if (!_VoiceDirPath.exists()) {
                _VoiceDirPath.mkdirs();
            }

            String Download_Path = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_Download_Path;
            File _Download_Path = new File(Download_Path);
            if (!_Download_Path.exists()) {
                _Download_Path.mkdirs();
            }

            // Built after the folders, so the returned path names a folder this branch has just
            // tried to create.
            sdCardImagesPath = URLCommonConfig.COMM_APP_Path + sdCardImagesPath;

        } else {
            // Environment.getDataDirectory gives the device's data root; the same four folders are
            // built under it.
            URLCommonConfig.COMM_APP_Path = "" + Environment.getDataDirectory();
            String filePath = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_FileDirPath;
            File _cacheDir = new File(filePath);
            if (!_cacheDir.exists()) {
                _cacheDir.mkdirs();
            }

            String imagesPath = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_ImagesDirPath;
            File _imagesCacheDir = new File(imagesPath);
            if (!_imagesCacheDir.exists()) {
                _imagesCacheDir.mkdirs();
            }

            String VoiceDirPath = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_VoiceDirPath;
            File _VoiceDirPath = new File(VoiceDirPath);
            if (!_VoiceDirPath.exists()) {
                // mkdir creates only the last segment. The Velrono parent exists here only if the
                // mkdirs for the word folder above succeeded.
                _VoiceDirPath.mkdir();
            }

            String Download_Path = URLCommonConfig.COMM_APP_Path + URLCommonConfig.COMM_Download_Path;
            File _Download_Path = new File(Download_Path);
            if (!_Download_Path.exists()) {
                _Download_Path.mkdirs();
            }
            sdCardImagesPath = URLCommonConfig.COMM_APP_Path + sdCardImagesPath;
        }
        return sdCardImagesPath;
    }

    /**
     * Applies form URL encoding with UTF-8, so "a b&c" becomes "a+b%26c". It also escapes '/', ':'
     * and '?', so encoding a whole URL escapes its separators.
     */
    public static String EncoderUTF8(String URL) {
        // Stays empty only if the charset is rejected; Java always supports UTF-8, so the encoded
        // text is returned.
        String data = "";
        try {
            data = URLEncoder.encode(URL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reverses EncoderUTF8: "a+b%26c" gives "a b&c", and every '+' becomes a space. A malformed
     * escape such as "%G1" throws IllegalArgumentException, which the catch below does not handle.
     */
    public static String DecoderUTF8(String URL) {
        String data = "";
        try {
            data = URLDecoder.decode(URL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns COMMUN_HOME_IP when it has two or more characters and HOME_IP otherwise, so a blank
     * or one-character value falls back to the default.
     */
    public static String GetUrl() {
        // This local variable shadows the static HOME_IP, so inside this method the field must be
        // qualified with the class name.
        String HOME_IP = "";
        // Reads the field on each call, so setting COMMUN_HOME_IP at runtime changes later
        // results; a null value would throw here.
        if (URLCommonConfig.COMMUN_HOME_IP.length() > 1)
            HOME_IP = URLCommonConfig.COMMUN_HOME_IP;
        else
            HOME_IP = URLCommonConfig.HOME_IP;

        return HOME_IP;
    }
}
