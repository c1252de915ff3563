#include "Motor.h"

struct Motor_t theMotor;

/*## operation Init() */
void Motor_Init(struct Motor_t* const me) {
    WSTMonitor_sendInit(me, 3);
}

/*## operation start(int,char) */
void Motor_start(struct Motor_t* const me, int speed, char direction) {
    me->speed = speed;
    me->direction = direction;
}

void Motor_helper(struct Motor_t* const me) {
}
