// Stand-in for Tencent Cloud ASR's file recognizer; the app only declares a field of this type.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public class QCloudFileRecognizer {
}
