/*
 * Sets up app-wide behaviour at startup and offers simple object persistence. When the class
 * loads, its static block registers default header, footer and initializer hooks with
 * SmartRefreshLayout, and all three apply the same white and mywordcolor1 color pair. At startup,
 * onCreate starts InitializeService, installs a Logger adapter, records the instance in a static
 * field and initializes OkGo, in that order. saveObject and loadObject form a pair: one object per
 * file in the app's private files directory, stored with Java serialization. Saving reports
 * failure as false; loading reports a missing file or any failure as null.
 */
package com.priletec.supermarket.application;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.customview.InitializeService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import dkmvp.base.BaseApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SCSJApplication extends BaseApplication {
    /**
     * Assigned only in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static SCSJApplication instance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

            // Used for any SmartRefreshLayout that gets no explicit header: it sets the shared
            // color pair on the layout, then returns a ClassicsHeader.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.white, R.color.mywordcolor1);
                return new com.scwang.smartrefresh.layout.header.ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.mywordcolor1);
                // Same color pair as the header, and the footer's drawable size is set to 20.0F on
                // the returned ClassicsFooter.
                return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setDrawableSize(20.0F);
            }

        });

        // Applies the color pair to each layout it initializes, separately from the header and
        // footer creators above.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.mywordcolor1);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InitializeService.start(this);
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returning true for every priority and tag means Logger output is never filtered
                // by this adapter.
                return true;
            }
        });
        // Runs after super.onCreate and InitializeService.start, so anything those calls do
        // synchronously still sees getInstance return null.
        instance = this;
        OkGo.getInstance().init(this);
    }

    public static SCSJApplication getInstance() {
        return instance;
    }

    /**
     * Overwrites the named file with ser in MODE_PRIVATE. Returns true only once writeObject and
     * flush both succeed. A ser that is not Serializable, or any I/O error, is printed and yields
     * false.
     */
    public boolean saveObject(Object ser, String file) {//保存对象
        boolean flag = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            //Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容，如果想把新写入的内容追加到原文件中。可以使用Context.MODE_APPEND
            //Context.MODE_APPEND：模式会检查文件是否存在，存在就往文件追加内容，否则就创建新文件。
            //MODE_WORLD_READABLE和MODE_WORLD_WRITEABLE用来控制其他应用是否有权限读写该文件。
            //MODE_WORLD_READABLE：表示当前文件可以被其他应用读取；
            //MODE_WORLD_WRITEABLE：表示当前文件可以被其他应用写入。
            fos = openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If openFileOutput or the ObjectOutputStream constructor threw, oos or fos is
                // still null; the resulting exception from close is swallowed, so cleanup never
                // masks the result.
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return flag;
    }

    /**
     * Returns the deserialized object, or null when the file is absent or reading fails; callers
     * must null-check and cast to the type they saved.
     */
    public Object loadObject(String file) {
        Object obj = null;
        // The existence check lets an absent file return null without opening anything; the
        // FileNotFoundException catch below still covers a file removed in between.
        if (fileExists(file)) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = openFileInput(file);
                ois = new ObjectInputStream(fis);
                obj = ois.readObject();
            } catch (FileNotFoundException e) {
                //文件不存在时返回 null
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // ois stays null if opening the file or reading the stream header failed; the
                    // close error is ignored.
                    ois.close();
                } catch (Exception e) {
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return obj;
    }

    private boolean fileExists(String fileName) {
        // getFileStreamPath resolves the name in the same private directory that openFileOutput
        // writes to, so this checks exactly where saveObject stores files.
        return getFileStreamPath(fileName).exists();
    }

}
