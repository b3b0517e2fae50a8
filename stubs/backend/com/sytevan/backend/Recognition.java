/*
 * Plain stand-in for the remote recognition service (OCR of ID cards and licences, ID/name check, face checks),
 * which no package on this machine can replace. It reads no picture: it only checks that the picture was uploaded
 * to this server and answers in the shapes the app's beans read, with empty recognised fields (the user types
 * them). The ID check tests the number's form and check digit only; no registry is asked. Face compare gives
 * score 100 for the very same file as the face on record and 0 otherwise.
 */
package com.sytevan.backend;

import com.sytevan.backend.LocalBackend.Fail;
import com.sytevan.backend.LocalBackend.Req;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.sytevan.backend.LocalBackend.BAD;
import static com.sytevan.backend.LocalBackend.FORBIDDEN;

class Recognition {

    private final Uploads uploads;
    private final Store store;

    Recognition(Uploads uploads, Store store) {
        this.uploads = uploads;
        this.store = store;
    }

    Map<String, Object> idCard(Req r) {
        picture(r.get("file_url"));
        return fields("id_card_side", r.get("id_card_side"), "name", "", "id_card_number", "");
    }

    Map<String, Object> businessLicense(Req r) {
        picture(r.get("file_url"));
        return fields("log_id", 0, "unit_name", "", "legal_person_name", "", "address", "", "validity_period", "",
                "credential_number", "", "social_credit_code", "");
    }

    Map<String, Object> drivingLicense(Req r) {
        picture(r.get("file_url"));
        return fields("name", "", "credential_number", "", "quasi_driving_model", "");
    }

    Map<String, Object> vehicleLicense(Req r) {
        picture(r.get("file_url"));
        return fields("plate_number", "", "engine_no", "", "name", "");
    }

    Object checkIdCard(Req r) {
        checkNameAndNumber(r.get("name"), r.get("id_card_number"));
        return null;
    }

    Object verifyIdCardFace(Req r) {
        checkNameAndNumber(r.get("name"), r.get("id_card_number"));
        if (uploads.fileOf(r.get("file_url")) == null) {
            throw new Fail(BAD, "人脸照片无效，请重新采集");
        }
        return null;
    }

    Map<String, Object> face(Req r) {
        if (!r.get("user_id").equals(String.valueOf(r.user.id))) {
            throw new Fail(FORBIDDEN, "只能与本人的人脸信息比对");
        }
        File taken = picture(r.get("image"));
        File onRecord = uploads.fileOf(Store.str(store.authInfo(r.user), "face_image", ""));
        if (onRecord == null) {
            throw new Fail(BAD, "未找到您的人脸认证信息，请先完成身份认证");
        }
        try {
            boolean same = Arrays.equals(Files.readAllBytes(taken.toPath()), Files.readAllBytes(onRecord.toPath()));
            return fields("score", same ? 100 : 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private File picture(String url) {
        File file = uploads.fileOf(url);
        if (file == null) {
            throw new Fail(BAD, "识别失败，请重新上传清晰的照片");
        }
        return file;
    }

    /** 18 characters: 17 digits and a check character per the national ID number rule. */
    private static void checkNameAndNumber(String name, String number) {
        if (name.isEmpty()) {
            throw new Fail(BAD, "请输入姓名");
        }
        String id = number.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new Fail(BAD, "身份证号码格式不正确");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Fail(BAD, "身份证号码校验失败，请核对");
        }
    }

    private static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
