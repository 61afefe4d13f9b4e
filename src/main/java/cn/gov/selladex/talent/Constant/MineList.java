/*
 * Ties each entry of the personal-panel menu to its display title and icon, and maps the lowercase
 * keys 'info', 'company', 'talent_one' and so on to those entries. The title, icon and link live
 * as mutable state on the enum constants themselves. Because each constant is a single shared
 * instance, whatever a caller stores through a setter is seen by every other reader of that entry
 * for the rest of the process.
 */
package cn.gov.selladex.talent.Constant;

import cn.gov.selladex.talent.R;

public class MineList {
    /**
     * Each constant carries a title and a drawable id from its constructor. Its url stays null
     * until setUrl is called.
     */
    public enum Mine {
        Info("个人信息", R.drawable.rencaixinxiguanli),
        Company("企业信息", R.drawable.qiyeguanli),
        Talent("人才信息", R.drawable.rencaiguanli),
        Stat("数据统计", R.drawable.shujutongji),
        Declare("政策申报", R.drawable.zhenceshenbaoguanli),
        Project("项目管理", R.drawable.xianmuguanli),
        Card("松湖尊才卡", R.drawable.youcaika),
        Message("消息通知", R.drawable.xinxitongzhi),
        Admin("管理员管理", R.drawable.guanliyuanguanli),
        Handbook("一才一册", R.drawable.yicaiyice);

        Mine (String title, int drawableResource) {
            this.title = title;
            this.drawableResource = drawableResource;
        }

        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        /**
         * Not set by the constructor, so getUrl returns null for an entry until some caller stores
         * a link on it.
         */
        private String url;

        public int getDrawableResource() {
            return drawableResource;
        }
        public void setDrawableResource(int drawableResource) {
            this.drawableResource = drawableResource;
        }
        private int drawableResource;

        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        private String title;

        /**
         * Maps a panel key to its entry through an exact, case-sensitive string switch:
         * 'talent_one' gives Handbook and 'Info' matches nothing. An unknown key falls through and
         * null is returned, so callers must check the result. A null key makes the switch on a
         * String throw NullPointerException.
         */
        public static Mine getMine(String key) {
            Mine mMine = null;
            switch (key) {
                case "info":
                    mMine = Mine.Info;
                    break;
                case "company":
                    mMine = Mine.Company;
                    break;
                case "talent":
                    mMine = Mine.Talent;
                    break;
                case "stat":
                    mMine = Mine.Stat;
                    break;
                case "declare":
                    mMine = Mine.Declare;
                    break;
                case "project":
                    mMine = Mine.Project;
                    break;
                case "card":
                    mMine = Mine.Card;
                    break;
                case "message":
                    mMine = Mine.Message;
                    break;
                case "admin":
                    mMine = Mine.Admin;
                    break;
                case "talent_one":
                    mMine = Mine.Handbook;
                    break;
            }

            return mMine;
        }
    }
}
