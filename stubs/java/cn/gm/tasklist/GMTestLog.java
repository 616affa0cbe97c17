// Stand-in for the guomeng offer-wall SDK's log switch (cn.gm.tasklist): turns on its test log.
// The stand-in writes no log.
package cn.gm.tasklist;

public class GMTestLog {
    public static void setTest() {
    }
}
