#ifndef Motor_H
#define Motor_H

#define evStart_Motor_id 1
#define evStop_Motor_id 2

struct evStart_t {
    WST_EVT base;
    int speed;
};

enum Motor_Enum {
    Motor_Idle,
    Motor_Running
};

struct Motor_t {
    int speed; /*## attribute speed */
    char direction;
};

#endif
